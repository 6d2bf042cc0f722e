package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the launcher's named preference files.
 */
public class PrefsHelper {
    private static final String KEY_ICON_SHAPE = "internal_icon_shape";
    private static final String KEY_ICON_SHAPE_ENABLED = "pref_icon_shape_enabled";

    private static PrefsHelper instance;

    private final Context context;

    private PrefsHelper(Context context) {
        this.context = context;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        // Holds the application context, not the caller's, so the singleton keeps no activity
        // alive.
        Context app = context.getApplicationContext();
        // Rebuilt when the application context differs, so a helper for an older context is never
        // returned.
        if (instance == null || instance.context != app) {
            instance = new PrefsHelper(app);
        }
        return instance;
    }

    /** The launcher's preference file: the app's default preferences. */
    public static String getPrefName(Context context) {
        // Android's default preferences name; e.g. package a.b gives "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String pref) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String pref, String key, boolean def) {
        return prefs(pref).getBoolean(key, def);
    }

    /**
     * The default comes first here, unlike in getBoolean and getString.
     */
    public int getInt(int def, String pref, String key) {
        return prefs(pref).getInt(key, def);
    }

    public float getFloat(String pref, String key) {
        // A missing key reads as 0.
        return prefs(pref).getFloat(key, 0f);
    }

    public String getString(String pref, String key, String def) {
        return prefs(pref).getString(key, def);
    }

    public void putFloat(String pref, String key, float value) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        prefs(pref).edit().putFloat(key, value).apply();
    }

    public void putString(String pref, String key, String value) {
        prefs(pref).edit().putString(key, value).apply();
    }

    public void remove(String pref, String key) {
        prefs(pref).edit().remove(key).apply();
    }

    /** The key of the icon shape picked by the user, or null when none is stored. */
    public String getIconShape(String pref) {
        return prefs(pref).getString(KEY_ICON_SHAPE, null);
    }

    /** Icon shapes are on unless the user turned them off. */
    public boolean isIconShapeEnabled(String pref) {
        return prefs(pref).getBoolean(KEY_ICON_SHAPE_ENABLED, true);
    }
}
