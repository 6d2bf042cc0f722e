package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import launcher.util.LauncherUtils;

/**
 * Text colour and size helpers of the sidebar cards.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The primary text colour of the context's theme, or -1 when the theme sets none. */
    public static int getTextColor(Context context) {
        // The colour list is read before recycle(), because a recycled array cannot be read.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        ColorStateList colors = array.getColorStateList(0);
        array.recycle();
        // -1 is also opaque white as an int (0xFFFFFFFF), so a white theme colour gives the same
        // answer.
        return colors == null ? -1 : colors.getDefaultColor();
    }

    /** The colour half way between the two. */
    public static int blendColors(int color1, int color2) {
        return LauncherUtils.blendColor(color1, 0.5f, color2);
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // Rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}
