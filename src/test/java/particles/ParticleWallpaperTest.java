/*
 * Drives a ParticleWallpaper through its service's engine under Robolectric, and reads the
 * wallpaper's private fields by reflection to check its state. The start method stores the colour
 * and texture keys in shared preferences, creates the service and engine, sizes the surface to
 * 1080x1920 and makes it visible, which posts the engine's 16 ms frame loop on the main looper.
 * The frames method moves that looper's clock forward so frames run, while touches and offset
 * changes go straight to the engine. The tests cover particle motion, touch pushes, drag and page
 * scrolling of the backdrop, rebuilds on resize, respawning and tinting.
 */
package particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.taboola.android.ScreenMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperTest {

	/**
	 * The engine from the latest start; every touch, offset and visibility call in a test goes
	 * through it.
	 */
	private WallpaperService.Engine engine;
	/**
	 * The listener the service built, taken from AndroidLiveWallpaperService's private listener
	 * field; field() reads from this object.
	 */
	private ParticleWallpaper wallpaper;

	/**
	 * Commits the keys before the service is set up, and replaces both engine and wallpaper when
	 * called again in one test.
	 */
	private void start (String colorKey, String texture) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
			.putString("particle_wallpaper_color", colorKey).putString("particle_wallpaper_texture", texture).commit();
		ParticleWallpaperService service = Robolectric.setupService(ParticleWallpaperService.class);
		engine = service.onCreateEngine();
		wallpaper = (ParticleWallpaper)get(service, AndroidLiveWallpaperService.class, "listener");
		// The first surface change creates the listener's scene before sizing it, and the
		// visibility change after it starts the frame loop.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// The loop posts its first frame at once, so idling one frame runs it before any
		// assertion.
		frames(1);
	}

	private static void frames (int count) {
		// Moves the paused main looper's clock 16 ms per frame and runs each frame posted in that
		// span; frames(10) covers 160 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	/**
	 * getDeclaredField finds only fields declared on type itself, so the declaring class must be
	 * passed, as with AndroidLiveWallpaperService for listener.
	 */
	private static Object get (Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private Object field (String name) throws Exception {
		return get(wallpaper, ParticleWallpaper.class, name);
	}

	/**
	 * Down time and event time are both now; the engine hands the event to its input, which turns
	 * down, move and up or cancel into touchDown, touchDragged and touchUp.
	 */
	private void touch (int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void runsFromItsServiceMovingFadingPushingAndScrolling () throws Exception {
		start("2", "");
		assertEquals(ParticleWallpaper.RUNNING, field("state"));
		Particle[] particles = (Particle[])field("particles");
		assertEquals(20, particles.length);
		TintedShape backdrop = (TintedShape)field("backdrop");
		// The 1920 px backdrop is centred on the 1080 px screen: (1080 - 1920) / 2 = -420.
		assertEquals(-420f, backdrop.position.x, 0.01f);
		assertEquals(1920f, backdrop.size.x, 0.01f);

		Particle p = particles[0];
		float x = p.position.x, alpha = p.alpha;
		ShadowLog.clear();
		frames(10);
		assertNotEquals(x, p.position.x);
		assertNotEquals(alpha, p.alpha);
		// Over ten frames the Batch tag must log at least 20 draw lines for a 16x16 region.
		assertTrue(ShadowLog.getLogsForTag("Batch").stream().filter(l -> l.msg.startsWith("draw region 16x16")).count() >= 20);

		// A touch pushes the particles within about 190 px away; the screen point is unprojected
		// (y up).
		float tx = p.position.x + 10, ty = p.position.y;
		// The screen y is flipped, so a particle at y 500 is touched at screen y 1420.
		touch(MotionEvent.ACTION_DOWN, tx, 1920 - ty);
		// The touch lands 10 px right of particle 0, so its push points left.
		assertTrue(p.velocity2.x < 0);
		for (Particle other : particles) {
			float dx = other.position.x - tx, dy = other.position.y - ty;
			// 36000 is the squared radius, near 190 px since 190 × 190 = 36100; a particle inside
			// gets a nonzero x push and one outside keeps 0.
			assertEquals(dx * dx + dy * dy < 36000f, other.velocity2.x != 0);
		}

		// A drag to the left scrolls the centred backdrop 6 px a step.
		touch(MotionEvent.ACTION_MOVE, tx - 30, 1920 - ty);
		// The origin starts at the centred -420, and a 30 px drag takes it to -426.
		assertEquals(-426f, backdrop.origin.x, 0.01f);
	}

	@Test
	public void scrollStopsAtTheFlingLimitAndTheBackdropEdge () throws Exception {
		start("", "");
		TintedShape backdrop = (TintedShape)field("backdrop");
		// Each drag is 40 moves of 10 px, 400 px to the left in all.
		for (int drag = 1; drag <= 3; drag++) {
			touch(MotionEvent.ACTION_DOWN, 1000, 500);
			for (int step = 1; step <= 40; step++) touch(MotionEvent.ACTION_MOVE, 1000 - 10 * step, 500);
			// Within one drag the backdrop moves at most a quarter of its spare width (210 px).
			assertEquals(drag == 1 ? -630f : -840f, backdrop.origin.x, 0.01f);
		}
	}

	@Test
	public void rebuildsOnlyWhenTheSizeChanges () throws Exception {
		start("", "");
		Object particles = field("particles");
		// A call with the same size must keep the very same array, so reference equality is
		// checked.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		frames(2);
		assertTrue(particles == field("particles"));
		engine.onSurfaceChanged(null, 0, 1200, 1920);
		frames(2);
		assertTrue(particles != field("particles"));
		// At width 1200 the centred backdrop sits at (1200 - 1920) / 2 = -360.
		assertEquals(-360f, ((TintedShape)field("backdrop")).position.x, 0.01f);
	}

	@Test
	public void pagingMovesTheBackdropFromTheFifthOffsetUntilPaused () throws Exception {
		start("", "");
		TintedShape backdrop = (TintedShape)field("backdrop");
		// With an offset step of 0.25, four calls at offset 1 leave the origin at -420; the fifth
		// moves it 420 further, to -840.
		for (int i = 0; i < 4; i++) engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		assertEquals(-420f, backdrop.origin.x, 0.01f);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		assertEquals(-840f, backdrop.origin.x, 0.01f);

		// Hiding and showing pause and resume the listener; after that, four offsets to 0.5 leave
		// the origin at -840.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		for (int i = 0; i < 4; i++) engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(-840f, backdrop.origin.x, 0.01f);
	}

	@Test
	public void particlesRespawnOnceOffTheScreen () throws Exception {
		start("", "");
		Particle[] particles = (Particle[])field("particles");
		// Sends three particles off the screen (right, left and below the 1920 px height) and
		// gives each a push.
		particles[0].position.x = 5000;
		particles[1].position.x = -200;
		particles[2].position.y = 3000;
		for (int i = 0; i < 3; i++) particles[i].velocity2.x = 100;
		frames(1);
		for (int i = 0; i < 3; i++) {
			Particle p = particles[i];
			// A respawned particle lies in x 0 to 1100 and y 480 to 1460, the middle half of the
			// 1920 px height with 20 px to spare.
			assertTrue(p.position.x >= 0 && p.position.x < 1080 + 20);
			assertTrue(p.position.y >= 480 && p.position.y < 1440 + 20);
			// Respawning clears the push.
			assertEquals(0f, p.velocity2.x, 0f);
		}
	}

	@Test
	public void tintsByKeyAndLoadsTheStoredPicture () throws Exception {
		// A blank 1024x1024 PNG in the external storage root, named by the texture key.
		File picture = new File(Environment.getExternalStorageDirectory(), "back.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(1024, 1024, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		start("1", "back.png");
		// ScreenMetrics.tint is static, so each start overwrites it; key 1 gives this value.
		assertEquals(16721703, ScreenMetrics.tint);
		assertNotNull(((TextureSet)field("assets")).backgroundRegion);
		// The picture is drawn as a region 2 px smaller each way than the 1024 px image.
		assertTrue(ShadowLog.getLogsForTag("Batch").stream().anyMatch(l -> l.msg.startsWith("draw region 1022x1022")));

		// An unknown colour key and a missing file give a tint of -1 and no background region.
		start("9", "missing.png");
		frames(1);
		assertEquals(-1, ScreenMetrics.tint);
		assertNull(((TextureSet)field("assets")).backgroundRegion);
	}
}
