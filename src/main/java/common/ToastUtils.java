package common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast helpers.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /**
     * On API 24 and 25 a toast whose window token has already gone crashes the app when it shows;
     * this wraps the toast's handler so that failure only drops the toast.
     */
    public static void fixToast(Toast toast) {
        try {
            // mTN and mHandler are Toast internals; a missing field lands in the catch below and
            // leaves the toast as it is.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler handler = (Handler) handlerField.get(tn);
            // The new handler uses the old one's looper, so messages still run on the same thread.
            handlerField.set(tn, new Handler(handler.getLooper()) {
                @Override
                public void dispatchMessage(Message message) {
                    try {
                        // The original handler still does the work; only the token failure is
                        // swallowed.
                        handler.dispatchMessage(message);
                    } catch (WindowManager.BadTokenException e) {
                        // the toast's window is gone: nothing to show
                    }
                }
            });
        } catch (ReflectiveOperationException e) {
            // not the API 24/25 toast layout: the toast stays as it is
        }
    }
}
