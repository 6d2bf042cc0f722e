/*
 * Robolectric tests of ParticleWallpaperRenderer driven through a real wallpaper engine. start()
 * stores the picture path, builds service and engine, pulls the renderer from a private field and
 * runs one frame; frames() advances the main looper 16 ms per frame. Tests read the background
 * sprite by reflection and count draw log lines to check sizing, paging, drag flings, picture
 * swaps and retries.
 */
package live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sprites.BackgroundSprite;

@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperRendererTest {

	private WallpaperService.Engine engine;
	private ParticleWallpaperRenderer renderer;

	private void start(String picture, int width, int height) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
				.putString("particle_wallpaper_background_path", picture).commit();
		BackgroundWallpaperService service = Robolectric.setupService(BackgroundWallpaperService.class);
		engine = service.onCreateEngine();
		// The renderer is only reachable through the service's private listener field.
		Field listener = AndroidLiveWallpaperService.class.getDeclaredField("listener");
		listener.setAccessible(true);
		renderer = (ParticleWallpaperRenderer) listener.get(service);
		engine.onSurfaceChanged(null, 0, width, height);
		engine.onVisibilityChanged(true);
		frames(1);
	}

	private static void picture(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	/** Pages the home screen to offset and lets the 0.7 s slide finish. */
	private void page(float offset) {
		// An offset step of 0.5 gives three pages; 60 frames are 960 ms, past the 0.7 s slide.
		engine.onOffsetsChanged(offset, 0, 0.5f, 0, 0, 0);
		frames(60);
	}

	private BackgroundSprite sprite() throws Exception {
		Field field = ParticleWallpaperRenderer.class.getDeclaredField("backgroundSprite");
		field.setAccessible(true);
		return (BackgroundSprite) field.get(renderer);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * An empty what matches every draw line of the tag.
	 */
	private static long drawn(String tag, String what) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith("draw " + what)).count();
	}

	@Test
	public void showsPagesAndTouchesThePicture() throws Exception {
		picture("back.png", 1500, 1920);
		start("back.png", 1080, 1920);
		BackgroundSprite sprite = sprite();
		// The 1920-high picture matches the screen height, so it keeps its size and leaves 1500 -
		// 1080 = 420 px spare width.
		assertEquals(1500f, sprite.getWidth(), 0.01f);
		assertEquals(1920f, sprite.getHeight(), 0.01f);
		assertTrue(drawn("Stage", "region 1500x1920") > 0);
		// At least one 16 x 16 draw per particle has been logged.
		assertTrue(drawn("Stage", "region 16x16") >= ParticleSystem.PARTICLE_COUNT);

		// Paging slides the picture to -offset x spare width over 0.7 s; the first page is held at -20.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		frames(5);
		// 80 ms into the slide toward -0.5 x 420 = -210 the picture is between the two positions.
		assertTrue(sprite.getX() < -20 && sprite.getX() > -210);
		frames(60);
		assertEquals(-210f, sprite.getX(), 0.01f);
		page(0f);
		assertEquals(-20f, sprite.getX(), 0.01f);

		// Touching draws touch particles at the finger (y up) after the stage.
		ShadowLog.clear();
		frames(3);
		assertEquals(0, drawn("RenderBatch", ""));
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		frames(3);
		String line = ShadowLog.getLogsForTag("RenderBatch").stream().filter(l -> l.msg.startsWith("draw")).findFirst().get().msg;
		Matcher at = Pattern.compile("at \\(([-\\d.]+), ([-\\d.]+)\\)").matcher(line);
		assertTrue(at.find());
		assertEquals(300f, Float.parseFloat(at.group(1)), 40f);
		// The finger's y of 400 on a 1920-high screen becomes 1920 - 400 = 1520.
		assertEquals(1520f, Float.parseFloat(at.group(2)), 40f);
	}

	@Test
	public void fitsPortraitAndLandscapeAndCentresSmallSpare() throws Exception {
		picture("wide.png", 2000, 1000);
		start("wide.png", 1080, 1920);
		// A 2000 x 1000 picture on a portrait screen is scaled to the height: 1920 / 1000 = 1.92,
		// so 3840 wide.
		assertEquals(3840f, sprite().getWidth(), 0.01f);

		picture("tall.png", 500, 1000);
		start("tall.png", 1080, 1920);
		assertEquals(1080f, sprite().getWidth(), 0.01f);
		// 500 x 1000 scaled to height would be only 960 wide, so it is scaled to the width
		// instead: factor 2.16 gives 1080 x 2160.
		assertEquals(2160f, sprite().getHeight(), 0.01f);

		start("wide.png", 1920, 1080);
		assertEquals(1920f, sprite().getWidth(), 0.01f);
		// In landscape the wide picture fits the width at 0.96, 960 high, centred 60 px down with
		// no spare width to page through.
		assertEquals(-(960f - 1080f) / 2, sprite().getY(), 0.01f);
		assertEquals(0f, sprite().getX(), 0.01f);
		page(1f);
		assertEquals(0f, sprite().getX(), 0.01f);

		picture("narrow.png", 1130, 1920);
		start("narrow.png", 1080, 1920);
		// Only 50 px spare: the picture is centred at -25 and paging does not move it.
		assertEquals(-25f, sprite().getX(), 0.01f);
		page(1f);
		assertEquals(-25f, sprite().getX(), 0.01f);
	}

	@Test
	public void keepsThePictureWithinTheClampAndCentresItWhenDragScrolling() throws Exception {
		picture("back.png", 1500, 1920);
		start("back.png", 1080, 1920);
		page(1f);
		// Offset 1 would give -420, but the clamp stops it at -400, 20 px short of the edge as at
		// the first page.
		assertEquals(-400f, sprite().getX(), 0.01f);
		page(0.5f);
		assertEquals(-210f, sprite().getX(), 0.01f);

		page(1f);
		renderer.setScrolling(true);
		// Turning drag scrolling on recentres the picture at -210, and later paging is ignored.
		assertEquals(-210f, sprite().getX(), 0.01f);
		page(0f);
		assertEquals(-210f, sprite().getX(), 0.01f);
	}

	/** Starts with drag scrolling on and drags 5 px slowly; the 0.5 s fling has ended. */
	private void slowDragOn(int width, int height) throws Exception {
		start("back.png", width, height);
		renderer.setScrolling(true);
		touch(MotionEvent.ACTION_DOWN, 500, 900);
		touch(MotionEvent.ACTION_MOVE, 500, 900);
		touch(MotionEvent.ACTION_MOVE, 505, 900);
		frames(60);
	}

	@Test
	public void flingsByTheDragSpeedOnlyInsideTheRange() throws Exception {
		picture("back.png", 1500, 1920);
		// A slow drag of 5 px flings by 5 x 2 x 0.8 (a 1920-high screen) from the centre, -210.
		slowDragOn(1080, 1920);
		assertEquals(-202f, sprite().getX(), 0.01f);

		// A drag that would leave the range is ignored.
		for (int step = 1; step <= 40; step++) {
			// Forty 30 px steps add 1200 px, far more than the range allows.
			touch(MotionEvent.ACTION_MOVE, 505 + 30 * step, 900);
		}
		frames(60);
		assertTrue(sprite().getX() <= -20);

		// A 1440-high screen scales drags by 0.6: 5 x 2 x 0.6 from the centre, -202.5.
		slowDragOn(720, 1440);
		assertEquals(-196.5f, sprite().getX(), 0.01f);
	}

	@Test
	public void anotherPictureReplacesTheOldOneBelowTheParticles() throws Exception {
		picture("back.png", 1500, 1920);
		picture("other.png", 1600, 1920);
		start("back.png", 1080, 1920);
		RuntimeEnvironment.getApplication().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
				.putString("particle_wallpaper_background_path", "other.png").commit();
		// A surface change reloads the stored path, which now names the other picture.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		ShadowLog.clear();
		frames(1);
		assertEquals(0, drawn("Stage", "region 1500x1920"));
		// The first Stage draw is the new background, so it lies below the particles drawn after
		// it.
		assertTrue(ShadowLog.getLogsForTag("Stage").get(0).msg.startsWith("draw region 1600x1920"));
	}

	@Test
	public void retriesAMissingPictureOnTheNextSurfaceChange() throws Exception {
		start("later.png", 1080, 1920);
		assertNull(sprite());
		picture("later.png", 1500, 1920);
		// Once the file exists, the next surface change loads it and particles are drawn too.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		assertNotNull(sprite());
		assertFalse(drawn("Stage", "region 16x16") == 0);
	}
}
