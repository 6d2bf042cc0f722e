/*
 * Each test prepares inputs (a PNG, preferences, storage or memory figures) and starts a wallpaper
 * engine or the sidebar activity. It then drives it with touches, offsets or a tap, and after each
 * step prints one frame's log lines for a tag, or the cards' text, to standard output. Nothing is
 * asserted.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import live.wallpaper.BackgroundWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import particles.ParticleWallpaperService;

/**
 * The README's start command: runs each of the app's starts in Robolectric with a user's input and
 * prints what it shows. Left out of the test run (pom.xml); run it with -Dtest=AppStarts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarts {

	private final Application app = RuntimeEnvironment.getApplication();
	private WallpaperService.Engine engine;

	@Test
	public void particleWallpaper () throws Exception {
		picture(new File(Environment.getExternalStorageDirectory(), "back.png"), 1024, 1024);
		app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit().putString("particle_wallpaper_color", "2")
			.putString("particle_wallpaper_texture", "back.png").commit();
		engine = Robolectric.setupService(ParticleWallpaperService.class).onCreateEngine();
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Half a second of frames before the first printout.
		idle(500);
		show("Particle wallpaper, 1080x1920, green tint, after 0.5 s", "Batch");
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		// Thirteen moves of 10 px, from x 530 to 410.
		for (int x = 530; x > 400; x -= 10) touch(MotionEvent.ACTION_MOVE, x, 960);
		touch(MotionEvent.ACTION_UP, 400, 960);
		show("after a touch and a drag to the left", "Batch");
		// With a step of 0.25, the fifth offset is the one that moves the backdrop.
		for (int i = 0; i < 5; i++) engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		idle(500);
		show("after paging to the last page", "Batch");
	}

	@Test
	public void backgroundWallpaper () throws Exception {
		// A picture wider than the 1080 px screen, in the app's files directory.
		picture(new File(app.getFilesDir(), "back.png"), 1500, 1920);
		app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
			.putString("particle_wallpaper_background_path", "back.png").commit();
		engine = Robolectric.setupService(BackgroundWallpaperService.class).onCreateEngine();
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		idle(500);
		show("Background particle wallpaper, 1080x1920, a 1500x1920 picture", "Stage");
		// Offset 0.5 with a step of 0.5 is the middle of three pages.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		idle(1000);
		show("after paging to the middle", "Stage");
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		// Printed while the finger is still down; the up comes after.
		idle(200);
		show("while touching at (300, 400)", "RenderBatch");
		touch(MotionEvent.ACTION_UP, 300, 400);
	}

	@Test
	public void sidebarCards () throws Exception {
		// With Robolectric's default 4096-byte block, 1,000,000 blocks give about 3.8 GB and
		// 150,000 about 0.6 GB, matching the heading.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 150_000, 150_000);
		// 1024 MB available of 4096 MB leaves 3 GB used.
		memory(1024);
		SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class).setup().get();
		idle(1000);
		System.out.println("== Sidebar cards, 3.8 GB storage with 0.6 GB free, 3 GB of 4 GB memory used");
		for (int id : new int[] {R.id.availed_storage, R.id.storage_tips, R.id.storage_used_num, R.id.storage_total_num,
			R.id.memory_used_num, R.id.memory_total_num}) {
			System.out.println(app.getResources().getResourceEntryName(id) + ": "
				+ ((TextView)activity.findViewById(id)).getText());
		}
		// Raises available memory by 500 MB before the tap, so a read after it differs from the
		// one before.
		memory(1524);
		activity.findViewById(R.id.clean_button).performClick();
		// Waits up to 5 s, in 100 ms steps, for a toast.
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) idle(100);
		System.out.println("after a tap on clean, the toast: " + ShadowToast.getTextOfLatestToast());
	}

	private void memory (long availableMb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Shifting left by 20 turns megabytes into bytes: 4096 << 20 is 4 GB.
		info.totalMem = 4096L << 20;
		info.availMem = availableMb << 20;
		shadowOf((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	private static void picture (File file, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void idle (long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch (int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Prints what one frame drew. */
	private static void show (String title, String tag) {
		// Clearing first means only lines from the single 16 ms frame idled next are printed.
		ShadowLog.clear();
		idle(16);
		System.out.println("== " + title);
		ShadowLog.getLogsForTag(tag).forEach(line -> System.out.println(tag + ": " + line.msg));
	}
}
