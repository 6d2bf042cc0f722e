package com.welrovan.sidebar;

/**
 * Small number helpers for the sidebar.
 */
public final class SidebarUtils {
    private SidebarUtils() {
    }

    /** Drops the fraction, like a cast. */
    public static int toInt(float value) {
        // Truncates toward zero: 2.9 gives 2, -2.9 gives -2, and NaN gives 0.
        return (int) value;
    }
}
