// Stands in for AndroidX data binding's DataBindingUtil (not served here): inflates a layout and returns its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.plauncher.R;

import databinding.StorageMemoryLayoutBinding;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Only this layout gets a binding here; AndroidX binds any data-binding layout.
        if (layoutId == R.layout.sidebar_storage_memory_layout) {
            return (T) new StorageMemoryLayoutBinding(root);
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
