/*
 * Robolectric tests of the sidebar activity's storage and memory cards. StatFs and ActivityManager
 * shadows feed fixed figures, AsyncTask work runs inline and the main looper is idled, so each
 * test reads back labels, clip levels, colour filters, the ring's drawn pixels and toasts; clean()
 * drives the cleaning click through the background executor and waits for its toast.
 */
package com.welrovan.sidebar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;

import common.TaskExecutor;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarActivityTest {
    /**
     * Binary megabyte of 1,048,576 bytes; the expected labels divide by 1024 per step, so 4096 MB
     * reads as 4.0 GB.
     */
    private static final long MB = 1 << 20;
    private final Application app = RuntimeEnvironment.getApplication();
    private SidebarActivity activity;

    @Before
    public void setUp() {
        // Background AsyncTask work runs directly on the calling thread instead of a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage(1_000_000, 750_000); // 4096-byte blocks: 2.9 GB free of 3.8 GB, a quarter used
        memory(1024 * MB);
        activity = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ringCardShowsFreeSizeAndUsedShare() {
        // 750,000 free blocks x 4096 bytes = 3,072,000,000 bytes, about 2.86 GB, shown to one
        // decimal.
        assertEquals("2.9 GB free", text(R.id.availed_storage));
        assertNotEquals(-1, ((TextView) activity.findViewById(R.id.availed_storage)).getCurrentTextColor());
        assertEquals("X...", ringQuarters());
    }

    @Test
    public void memoryCardShowsFiguresAndRefillsAfterClean() {
        // Used storage is 250,000 blocks x 4096 = 1,024,000,000 bytes = 976.56 MB; the
        // 4,096,000,000-byte total is 3.81 GB.
        assertEquals("976.6 MB", text(R.id.storage_used_num));
        assertEquals("/ 3.8 GB", text(R.id.storage_total_num));
        assertEquals("3.0 GB", text(R.id.memory_used_num));
        assertEquals("/ 4.0 GB", text(R.id.memory_total_num));
        // Memory used is 4096 - 1024 = 3072 MB, a 0.75 share, which the clip level scales to 7500
        // of 10000.
        assertEquals(7500, bar(R.id.memory_progress_image).getLevel());

        memory(1324 * MB);
        clean();
        // Available memory rose from 1024 to 1324 MB across the click, and the toast reports that
        // 300 MB difference.
        assertEquals("Freed 300 MB", ShadowToast.getTextOfLatestToast());
        // Used is now 2772 of 4096 MB, 0.6767, so the level is 6767 within one for rounding.
        assertEquals(6767, bar(R.id.memory_progress_image).getLevel(), 1);
    }

    @Test
    public void storageBarIsRedAbove90OrangeAbove80ElseGreen() {
        StorageMemoryView card = activity.findViewById(R.id.storage_memory_view);
        // Of 1000 blocks, 50, 150 and 250 free give used shares of 95, 85 and 75 percent, one per
        // expected filter colour.
        int[][] cases = {{50, 0xFFFF0000}, {150, -737149}, {250, -16729497}};
        for (int[] c : cases) {
            storage(1000, c[0]);
            card.refreshStorage();
            assertEquals(new PorterDuffColorFilter(c[1], PorterDuff.Mode.SRC_IN),
                    bar(R.id.storage_progress_image).getColorFilter());
        }
    }

    @Test
    public void refreshIfChangedSkipsWhileFormattedFreeSizeIsUnchanged() {
        StorageManageView card = activity.findViewById(R.id.storage_manage_view);
        storage(2_000_000, 750_000); // same free size, used share now 5/8
        // The free-size text is still 2.9 GB, so the card is not redrawn and the ring keeps its
        // single quarter.
        card.refreshIfChanged();
        assertEquals("X...", ringQuarters());

        storage(2_000_000, 500_000); // 1.9 GB free, three quarters used
        card.refreshIfChanged();
        // 500,000 x 4096 = 2,048,000,000 bytes, about 1.91 GB, and 1,500,000 of 2,000,000 blocks
        // used fills three quarters.
        assertEquals("1.9 GB free", text(R.id.availed_storage));
        assertEquals("XXX.", ringQuarters());
    }

    @Test
    public void storageTapOpensSettingsOrToastsUnsupported() {
        activity.findViewById(R.id.storage_icon).performClick();
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        // With activity checking on, Robolectric throws for an intent nothing resolves, so the
        // next tap reaches the unsupported branch.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.storage_used_num).performClick();
        assertEquals(app.getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanWithNothingFreedToastsNothingToRelease() {
        clean();
        // Available memory is unchanged at 1024 MB, so nothing was freed and the level stays at
        // 7500.
        assertEquals(app.getString(R.string.cleaner_widget_toast_have_nothing_to_release),
                ShadowToast.getTextOfLatestToast());
        assertEquals(7500, bar(R.id.memory_progress_image).getLevel());
    }

    private void clean() {
        activity.findViewById(R.id.clean_button).performClick();
        // Waiting up to five seconds on this latch shows the executor has drained the click's
        // work.
        CountDownLatch read = new CountDownLatch(1);
        TaskExecutor.execute(read::countDown); // queued behind the memory reading
        try {
            assertTrue(read.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The result then reaches the main looper, idled in 100 ms steps until a toast shows, at
        // most 5 s.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void storage(int blocks, int available) {
        // Free and available block counts are set alike for the data directory, so whichever the
        // card reads gives the same figure.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, available, available);
    }

    private void memory(long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4096 * MB;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The progress layer of the ImageView's LayerDrawable, whose level and colour filter carry the
     * bar's state.
     */
    private ClipDrawable bar(int id) {
        return (ClipDrawable) ((LayerDrawable) ((ImageView) activity.findViewById(id)).getDrawable())
                .findDrawableByLayerId(android.R.id.progress);
    }

    /** For each quarter of the ring, clockwise from the top: X when the arc is drawn there. */
    private String ringQuarters() {
        View ring = activity.findViewById(R.id.storage_image);
        ring.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        int arc = activity.getResources().getColor(R.color.storage_ring_color);
        StringBuilder quarters = new StringBuilder();
        // Samples the middle of each quarter, 45, 135, 225 and 315 degrees, along radii 30 to 49
        // of the 100 x 100 ring.
        for (int degrees = 45; degrees < 360; degrees += 90) {
            boolean drawn = false;
            for (int r = 30; r < 50; r++) {
                double a = Math.toRadians(degrees);
                // Sine for x and minus cosine for y put 0 degrees at the top turning clockwise, as
                // y grows downward; 45 degrees at r = 30 samples (71, 28).
                drawn |= bitmap.getPixel((int) (50 + r * Math.sin(a)), (int) (50 - r * Math.cos(a))) == arc;
            }
            quarters.append(drawn ? 'X' : '.');
        }
        return quarters.toString();
    }
}
