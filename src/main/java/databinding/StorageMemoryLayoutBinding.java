/*
 * Looks up each view of the memory card layout once, in the constructor, and keeps it in a public
 * final field so callers reach it directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * The binding of layout sidebar_storage_memory_layout, written by hand: its views by id.
 */
public class StorageMemoryLayoutBinding extends ViewDataBinding {
    public final ImageView storageProgressImage;
    public final ImageView memoryProgressImage;
    public final ImageView storageIcon;
    public final TextView storageUsedNum;
    public final TextView storageTotalNum;
    public final Button cleanButton;
    public final TextView memoryUsedNum;
    public final TextView memoryTotalNum;

    public StorageMemoryLayoutBinding(View root) {
        super(root);
        // Each lookup is findViewById plus a cast: an id missing under root leaves its field null,
        // and a view of another type throws ClassCastException here.
        this.storageProgressImage = (ImageView) root.findViewById(R.id.storage_progress_image);
        this.memoryProgressImage = (ImageView) root.findViewById(R.id.memory_progress_image);
        this.storageIcon = (ImageView) root.findViewById(R.id.storage_icon);
        this.storageUsedNum = (TextView) root.findViewById(R.id.storage_used_num);
        this.storageTotalNum = (TextView) root.findViewById(R.id.storage_total_num);
        // Only the field is set here; the click handling of the clean button is left to the
        // holder.
        this.cleanButton = (Button) root.findViewById(R.id.clean_button);
        this.memoryUsedNum = (TextView) root.findViewById(R.id.memory_used_num);
        this.memoryTotalNum = (TextView) root.findViewById(R.id.memory_total_num);
    }
}
