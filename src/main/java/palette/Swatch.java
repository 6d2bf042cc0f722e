/*
 * Holds one colour with its pixel count and derives HSL from its RGB channels, ignoring alpha.
 */
package palette;

import android.graphics.Color;

/**
 * A colour of a palette and the number of pixels that have it.
 */
public class Swatch {
    private final int rgb;
    private final int population;

    public Swatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    public int getRgb() {
        return rgb;
    }

    public int getPopulation() {
        return population;
    }

    /** Hue in degrees 0..360, saturation and lightness 0..1. */
    public float[] getHsl() {
        float r = Color.red(rgb) / 255f;
        float g = Color.green(rgb) / 255f;
        float b = Color.blue(rgb) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float l = (max + min) / 2f;
        float h = 0f;
        float s = 0f;
        // For a grey, d is 0, so hue and saturation both stay 0.
        if (d > 0f) {
            s = d / (1f - Math.abs(2f * l - 1f));
            if (max == r) {
                // The % keeps the sign of a negative result, and the check below wraps it into
                // 0..360; for pure red, d is 1, l is 0.5, s is 1 and h is 0.
                h = ((g - b) / d) % 6f;
            } else if (max == g) {
                h = (b - r) / d + 2f;
            } else {
                h = (r - g) / d + 4f;
            }
            h *= 60f;
            if (h < 0f) {
                h += 360f;
            }
        }
        // The cap keeps saturation at most 1 if float rounding pushes it over when l is near 0 or
        // 1.
        return new float[] {h, Math.min(s, 1f), l};
    }
}
