// Stand-in for the ad SDK's session keeper: keeps the app session id it is handed.
package com.taboola.android.utils;

import android.content.Context;

public class g_2 {
    private static volatile String sessionId;

    public static void I(Context context, String id) {
        sessionId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
