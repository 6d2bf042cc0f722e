/*
 * Robolectric tests of AdHelper's static helpers: fitting an image inside bounds, mapping ordinals
 * to property names, once-only SDK set-up under concurrent calls, and attaching suppressed
 * exceptions.
 */
package app.ads;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void fitsAndCentresLargeImages() {
        // A 400 x 200 image in 200 x 200 bounds scales by half to 200 x 100, centred vertically at
        // top (200 - 100) / 2 = 50.
        assertEquals(new Rect(0, 50, 200, 150), AdHelper.fitRectToBounds(400, 200, 200, 200));
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 200);
        Bitmap tall = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        // The view's laid-out size is the bound: 100 x 400 scales by half to 50 x 200, left (200 -
        // 50) / 2 = 75.
        assertEquals(new Rect(75, 0, 125, 200), AdHelper.fitBitmapToView(tall, view));
    }

    @Test
    public void imageThatFitsIsCentredUnscaled() {
        assertEquals(new Rect(0, 50, 200, 150), AdHelper.fitRectToBounds(200, 100, 200, 200));
        // No upscaling: 100 x 50 is only centred, at ((200 - 100) / 2, (200 - 50) / 2) = (50, 75).
        assertEquals(new Rect(50, 75, 150, 125), AdHelper.fitRectToBounds(100, 50, 200, 200));
    }

    @Test
    public void propertyNameMapsOneBasedOrdinals() {
        assertEquals("overrideImageLoad", AdHelper.propertyName(8));
        assertEquals("enableStories", AdHelper.propertyName(28));
        // Ordinals start at 1: ordinal 0 throws, while an unrecognised ordinal such as 2 yields an
        // empty name and a log line.
        assertThrows(NullPointerException.class, () -> AdHelper.propertyName(0));
        assertEquals("", AdHelper.propertyName(2));
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.equals("Property ordinal 2 not recognized.")));
    }

    @Test
    public void ensureInitializedSetsUpOnceAcrossThreads() throws Exception {
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            threads.add(new Thread(AdHelper::ensureInitialized));
        }
        threads.forEach(Thread::start);
        for (Thread t : threads) {
            t.join();
        }
        // A ninth call after every thread has joined.
        AdHelper.ensureInitialized();
        assertEquals(1, SdkInitializer.setUpCount());
    }

    @Test
    public void suppressesIntoAnotherExceptionOnly() {
        Exception e = new Exception("e");
        Exception other = new Exception("other");
        AdHelper.addSuppressedException(e, other);
        // Suppressing an exception into itself is skipped, so only other is recorded.
        AdHelper.addSuppressedException(e, e);
        assertArrayEquals(new Throwable[] {other}, e.getSuppressed());
    }
}
