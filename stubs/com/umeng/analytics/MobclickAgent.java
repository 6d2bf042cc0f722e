// Stand-in for the Umeng analytics SDK (not served here): logs the event it would send.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> attrs) {
        // Only logs here; the real Umeng agent records the event and sends it to Umeng's analytics
        // servers.
        Log.i(TAG, "onEvent " + eventId + " " + attrs);
    }
}
