package config;

/**
 * Launcher-wide switches.
 */
public final class AppFlags {
    /** Whether the launcher's optional features are on. */
    public static boolean enabled = true;

    private AppFlags() {
    }
}
