package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import util.ColorUtils;

/**
 * Small app helpers: dp sizes and starting another app's screen.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        return ColorUtils.dpToPx(dp, displayMetrics);
    }

    /** Starts the intent in a new task; false when no activity handles it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start the screen; the flag is added to the caller's
        // own intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
