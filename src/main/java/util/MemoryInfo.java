package util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device memory figures, from ActivityManager's memory info.
 */
public final class MemoryInfo {
    /**
     * Zero until refresh has run once. It is volatile so a reading on one thread is seen by
     * others.
     */
    private static volatile long totalMemory;

    private MemoryInfo() {
    }

    /** Reads the figures again; getTotalMemory() answers from the last reading. */
    public static void refresh(Context context) {
        totalMemory = read(context).totalMem;
    }

    public static long getTotalMemory() {
        return totalMemory;
    }

    /** The memory available now, read afresh. */
    public static long getAvailableMemory(Context context) {
        // Not cached like the total, so every call asks ActivityManager again.
        return read(context).availMem;
    }

    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
