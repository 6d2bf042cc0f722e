// Stand-in for the ad SDK's one-time set-up entry point.
package app.ads;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkInitializer {
    private static final AtomicInteger setUps = new AtomicInteger();

    /** Records the set-up; the real SDK would register its components here. */
    public static void initialize() {
        Log.i("SdkInitializer", "ad SDK set up (" + setUps.incrementAndGet() + ")");
    }

    /** How many times set-up has run in this process. */
    public static int setUpCount() {
        return setUps.get();
    }
}
