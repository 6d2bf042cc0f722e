package com.welrovan.theme.store;

/** The theme store's folders, set by the wallpaper services that read them. */
public final class KKStoreTabHostActivity {

    /** Where the store's downloads are kept: external storage, the folder of resolveExternal(). */
    public static String storePath;

    /** Where wallpaper files are kept: the app's files folder, the folder of resolve(). */
    public static String wallpaperDir;

    /**
     * Only static fields; both stay null until a wallpaper service's onCreateApplication sets
     * them.
     */
    private KKStoreTabHostActivity() {
    }
}
