package com.welrovan.theme.store;

import android.os.Environment;

/** The theme store's folders. */
public final class KKStoreTabHostActivity {

    /** Where the store's downloads are kept: external storage, the folder of resolveExternal(). */
    public static String storePath = Environment.getExternalStorageDirectory().getPath();

    /** Where wallpaper files are kept: the app's files folder, set by the wallpaper service that reads it. */
    public static String wallpaperDir;

    private KKStoreTabHostActivity() {
    }
}
