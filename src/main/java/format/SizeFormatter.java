/*
 * Divides a byte count by 1024 until it falls below 1024 or the units run out, then prints one
 * decimal.
 */
package format;

import java.util.Locale;

/**
 * Byte counts as short text in 1024 steps: 512 B, 1.5 KB, 2.0 GB.
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB"};

    private SizeFormatter() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = -1;
        // The loop stops at PB, so larger counts print as many thousands of PB; 1536 divides once
        // to 1.5 with unit 0, giving "1.5 KB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
