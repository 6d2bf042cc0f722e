package logging;

/** Logging switches shared by the app's helpers. */
public final class LogSettings {
    /** Extra debug-only checks; off in normal runs. */
    public static boolean debug = false;

    /**
     * Public and mutable: any helper may switch debug at runtime.
     */
    private LogSettings() {
    }
}
