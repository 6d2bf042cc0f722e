package color;

import android.graphics.Color;
import androidx.appcompat.graphics.drawable.FloatOps;
import contrast.ContrastUtils;

/**
 * Contrast ratios and conversions between sRGB and CIE Lab (D65 white).
 */
public final class ColorUtils {
    private static final double XN = 0.95047;
    private static final double YN = 1.0;
    private static final double ZN = 1.08883;

    private ColorUtils() {
    }

    /** The WCAG contrast ratio of two colours, 1..21; a translucent fg is laid over the opaque bg first. */
    public static double contrast(int fg, int bg) {
        // Only fg's alpha is used; bg is taken as opaque whatever its own alpha.
        if (Color.alpha(fg) < 255) {
            float alpha = Color.alpha(fg) / 255f;
            fg = Color.rgb(over(Color.red(fg), Color.red(bg), alpha), over(Color.green(fg), Color.green(bg), alpha),
                    over(Color.blue(fg), Color.blue(bg), alpha));
        }
        // The 0.05 offsets keep the ratio finite on black: white on black gives 1.05 / 0.05 = 21.
        double l1 = ContrastUtils.luminance(fg) + 0.05;
        double l2 = ContrastUtils.luminance(bg) + 0.05;
        // Argument order does not matter: the lighter one is always on top, so the result is never
        // below 1.
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    /** Writes L (0..100), a and b of the colour into outLab. */
    public static void colorToLab(int color, double[] outLab) {
        double r = ContrastUtils.linear(Color.red(color));
        double g = ContrastUtils.linear(Color.green(color));
        double b = ContrastUtils.linear(Color.blue(color));
        double fx = f((0.4124 * r + 0.3576 * g + 0.1805 * b) / XN);
        double fy = f((0.2126 * r + 0.7152 * g + 0.0722 * b) / YN);
        double fz = f((0.0193 * r + 0.1192 * g + 0.9505 * b) / ZN);
        // White gives fy 1, since its Y is 0.2126 + 0.7152 + 0.0722 = 1, so L = 116 - 16 = 100.
        outLab[0] = 116 * fy - 16;
        outLab[1] = 500 * (fx - fy);
        outLab[2] = 200 * (fy - fz);
    }

    /** The opaque sRGB colour nearest to the Lab value (out-of-gamut channels are clamped). */
    public static int labToColor(double l, double a, double b) {
        double fy = (l + 16) / 116;
        double x = XN * fInv(fy + a / 500);
        double y = YN * fInv(fy);
        double z = ZN * fInv(fy - b / 200);
        return Color.rgb(
                toChannel(3.2406 * x - 1.5372 * y - 0.4986 * z),
                toChannel(-0.9689 * x + 1.8758 * y + 0.0415 * z),
                toChannel(0.0557 * x - 0.2040 * y + 1.0570 * z));
    }

    /** One channel of fg laid over the opaque bg, as LauncherUtils.pickContrastColor composites it. */
    private static int over(int fg, int bg, float alpha) {
        // bg * (1 - alpha) + fg * alpha, truncated; e.g. fg 255 over bg 0 at alpha 0.5 gives 127.
        return (int) FloatOps.mulAdd(bg, 1f, 1f - alpha, fg * alpha);
    }

    private static double f(double t) {
        // Below 216/24389 the linear piece is used; both pieces meet there at 6/29.
        return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
    }

    private static double fInv(double t) {
        double t3 = t * t * t;
        // Inverse of f, split at the same threshold so the round trip holds.
        return t3 > 216.0 / 24389 ? t3 : (116 * t - 16) * 27 / 24389;
    }

    private static int toChannel(double linear) {
        // Each channel is clamped to 0..1 before the sRGB curve, so out-of-gamut values end at 0
        // or 255.
        double c = Math.max(0, Math.min(1, linear));
        c = c <= 0.0031308 ? 12.92 * c : 1.055 * Math.pow(c, 1 / 2.4) - 0.055;
        return (int) Math.round(c * 255);
    }
}
