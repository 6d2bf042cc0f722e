// Stand-in for the ad SDK's logger: debug and error lines through android.util.Log.
package com.taboola.android.utils;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
