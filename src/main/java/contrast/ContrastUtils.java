package contrast;

import android.graphics.Color;

/**
 * WCAG relative luminance of sRGB colours.
 */
public final class ContrastUtils {
    private ContrastUtils() {
    }

    /** Turns an 8-bit sRGB channel into a linear value 0..1. */
    public static double linear(int channel) {
        double c = channel / 255.0;
        // Linear below 0.03928, a power curve above; e.g. channel 128 gives about 0.216.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** Relative luminance 0 (black) .. 1 (white); alpha is ignored. */
    public static double luminance(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
    }
}
