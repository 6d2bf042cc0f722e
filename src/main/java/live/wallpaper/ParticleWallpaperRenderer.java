/*
 * Draws a live wallpaper: a stage holding a background sprite and a particle system, plus a
 * particle renderer drawn in its own batch. loadWallpaper reads the particle name from shared
 * preferences, builds the particle objects, picks a drag multiplier from the view size and
 * registers the touch handler. onSurfaceChanged must run before render, because it creates the
 * stage and batch, loads and sizes the background and adds the particle system. In portrait, a
 * background wider than the screen scrolls sideways, either by drag flings or by page offsets
 * through update, and render keeps it within 20-pixel margins.
 */
package live.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;

import app.ads.AdHelper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import listeners.InputListener;
import listeners.WallpaperListener;

import lifecycle.Pausable;

import java.io.File;

import textures.BackgroundImage;

import particles.ParticleRenderer;
import particles.RenderBatch;

import scene.Stage;

import actions.Action;
import actions.Actions;
import actions.ScrollAction;

import sprites.BackgroundSprite;

@SuppressLint("HandlerLeak")
public final class ParticleWallpaperRenderer implements WallpaperListener, Pausable {
	private Context context;
	private ParticleRenderer particleRenderer;
	private BackgroundImage background;
	private String backgroundPath;
	private BackgroundSprite backgroundSprite;
	private Stage stage;
	private int screenWidth;
	int screenHeight;
	/**
	 * Width seen by the previous onSurfaceChanged; it starts at 0, so the first call with a
	 * nonzero width builds the stage and batch.
	 */
	private int lastScreenWidth;
	private boolean changed;
	private boolean wasChanged;
	/**
	 * Set true only in onSurfaceChanged; render draws the particle renderer only while this is
	 * true.
	 */
	private boolean particlesDirty;
	private boolean needsRedraw;
	private RenderBatch batch;
	private boolean scrollable;
	/**
	 * X of the previous drag sample in the current gesture; 0 means there is none yet.
	 */
	private int lastTouchX;
	/**
	 * Pixel change between the last two drag samples, which is then reshaped into the fling
	 * amount.
	 */
	private float scrollVelocity;
	private boolean scrolling;
	/**
	 * Displayed size of the background sprite in pixels, worked out in onSurfaceChanged.
	 */
	float backgroundWidth;
	float backgroundHeight;
	/**
	 * Multiplier applied to drag velocity, chosen from the view size in loadWallpaper.
	 */
	private float touchScale;
	private Action action;
	private ParticleSystem particleSystem;
	private float touchX;
	private float touchY;
	private String particleName;

	/**
	 * Only keeps the service as context; the GL objects are made later in onSurfaceChanged.
	 */
	public ParticleWallpaperRenderer(AndroidLiveWallpaperService service) {
		this.context = service;
	}

	@Override
	public void dispose() {
		// The batch is disposed only together with the stage, since onSurfaceChanged creates both
		// of them together.
		if (stage != null) {
			stage.dispose();
			batch.dispose();
		}
		if (background != null) {
			background.dispose();
		}
	}

	@Override
	public void loadWallpaper() {
		// Values written by another process are read fresh here.
		SharedPreferences sharedPreferences = context
				.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
		particleName = sharedPreferences.getString("particle_wallpaper_name", "");
		particleSystem = new ParticleSystem(particleName);
		particleRenderer = new ParticleRendererFactory(particleName, AdHelper.gdxView.getWidth(),
				AdHelper.gdxView.getHeight()).create();
		int width = AdHelper.gdxView.getWidth();
		int height = AdHelper.gdxView.getHeight();
		// Scale drag scrolling by the screen resolution
		if (width < height) {
			if (height >= 1280 && height < 1920) {
				touchScale = 0.6f;
			}
			if (height < 1280) {
				touchScale = 0.4f;
			}
			if (height > 1920) {
				touchScale = 1.5f;
			}
			if (height == 1920) {
				touchScale = 0.8f;
			}
		} else {
			// Landscape picks by width, and a later matching check overwrites an earlier one:
			// 1280x720 gets 0.6, 1024x600 first gets 0.6 and then 0.45, and 2560x1440 gets 1.5.
			if (width <= 1280 && height < 1920) {
				touchScale = 0.6f;
			}
			if (width < 1280) {
				touchScale = 0.45f;
			}
			if (width > 1920) {
				touchScale = 1.5f;
			}
			if (width == 1920) {
				touchScale = 0.8f;
			}
		}
		// The handler is an inner class, so it reads and writes this renderer's touch and scroll
		// fields directly.
		TouchHandler touchHandler = new TouchHandler();
		((com.badlogic.gdx.backends.android.h_2) AdHelper.eventListener).s(touchHandler);
	}

	/**
	 * Feeds touch points to the particle renderer and turns horizontal drags into fling actions on
	 * the background sprite; every callback returns false.
	 */
	final class TouchHandler implements InputListener {
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			if (particleRenderer != null) {
				particleRenderer.beginTouch();
			}
			touchX = x;
			// A new gesture has no previous sample yet.
			lastTouchX = 0;
			// Screen y grows downward while drawing y grows upward, so y is flipped against the
			// view height, e.g. y 100 on a 1920-high view gives 1820.
			touchY = AdHelper.gdxView.getHeight() - y;
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			touchX = x;
			touchY = AdHelper.gdxView.getHeight() - y;
			// Only a portrait screen with a wide enough background scrolls by dragging.
			if (isScrollable()) {
				if(backgroundSprite == null) {
					return false;
				}
				// Zero means no previous sample (touchDown resets it), so the first drag of a gesture
				// keeps the old velocity; a real drag from x = 0 is also skipped.
				if (lastTouchX != 0) {
					scrollVelocity = x - lastTouchX;
				}
				lastTouchX = x;
				// Faster drags are amplified less and scroll for longer
				boolean first = 1 <= Math.abs(scrollVelocity);
				if (first && Math.abs(scrollVelocity) <= 10) {
					scrollVelocity *= 2;
					scrollVelocity *= touchScale;
					action = Actions.createFlingAction(scrollVelocity, 0.5f);
				} else if (10 < Math.abs(scrollVelocity)
						&& Math.abs(scrollVelocity) <= 20) {
					scrollVelocity = scrollVelocity + (scrollVelocity / 3);
					scrollVelocity *= touchScale;
					action = Actions.createFlingAction(scrollVelocity, 0.7f);
				} else if (20 < Math.abs(scrollVelocity)
						&& Math.abs(scrollVelocity) <= 40) {
					scrollVelocity = scrollVelocity + (scrollVelocity / 4);
					scrollVelocity *= touchScale;
					action = Actions.createFlingAction(scrollVelocity, 0.8f);
				} else if (40 < Math.abs(scrollVelocity)
						&& Math.abs(scrollVelocity) <= 60) {
					scrollVelocity *= touchScale;
					action = Actions.createFlingAction(scrollVelocity, 0.9f);
				} else {
					scrollVelocity = 0;
					action = Actions.createFlingAction(scrollVelocity, 0.2f);
				}
				// The fling is queued only when the moved x stays strictly between
				// -(backgroundWidth - screenWidth) + 20 and -20; e.g. for a 1600-wide background
				// on a 1080-wide screen, x plus velocity must lie in (-500, -20).
				boolean larger = -(backgroundWidth - screenWidth) + 20 < backgroundSprite
						.getX() + scrollVelocity;
				boolean smaller = backgroundSprite.getX() + scrollVelocity < -20;
				if (larger && smaller) {
					backgroundSprite.addAction(action);
				}
			}
			return false;
		}

		/**
		 * Portrait, and scrollable as last decided by onSurfaceChanged.
		 */
		private boolean isScrollable() {
			return screenWidth < screenHeight && scrollable;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			// Pairs with beginTouch in touchDown.
			if (particleRenderer != null) {
				particleRenderer.endTouch();
			}
			return false;
		}

		@Override
		public boolean onTap(int x, int y) {
			return false;
		}

		@Override
		public boolean onLongPress() {
			return false;
		}

		@Override
		public boolean onFling() {
			return false;
		}

		@Override
		public boolean onZoom() {
			return false;
		}

		@Override
		public boolean onPinch() {
			return false;
		}

	}

	@Override
	public void onResume() {

	}

	/**
	 * Clears the screen, pulls the background back inside its margins, runs and draws the stage,
	 * then draws the particle renderer at the last touch point.
	 */
	@Override
	public void render() {
		AdHelper.impressionListener.getClass();
		GLES20.glClearColor(0, 0, 0, 0.5f);
		AdHelper.impressionListener.getClass();
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		boolean canScroll = screenWidth < screenHeight && scrollable;
		if (canScroll) {
			if (backgroundSprite != null) {
				// Keeps x between -(backgroundWidth - screenWidth) + 20 and -20, e.g. -500 to -20
				// for a 1600-wide background on a 1080-wide screen, undoing overshoot from flings
				// or page scrolls before the stage acts this frame.
				boolean pastLeft = backgroundSprite.getX() < -(backgroundWidth - screenWidth) + 20;
				boolean pastRight = backgroundSprite.getX() > -20;

				if (pastLeft) {
					backgroundSprite.setX(-(backgroundWidth - screenWidth) + 20);
				} else if (pastRight) {
					backgroundSprite.setX(-20);
				}
			}
		}
		stage.act();
		stage.draw();
		// Both flags are set true in onSurfaceChanged and never cleared in this class, so after
		// the first surface change this block runs every frame.
		if (particlesDirty || needsRedraw) {
			particleRenderer.setPosition(this.touchX, this.touchY);

			this.batch.begin();
			if (particlesDirty)
				particleRenderer.draw(this.batch, AdHelper.gdxView.getFrameIndex());
			this.batch.end();

		}

	}

	/**
	 * While drag scrolling is on, a portrait background is centred at x = -(backgroundWidth -
	 * screenWidth) / 2, e.g. -260 for 1600 on 1080, and update ignores page offsets.
	 */
	@Override
	public void setScrolling(boolean enable) {
		scrolling = enable;
		if (enable && screenWidth < screenHeight) {
			if (backgroundSprite != null)
				backgroundSprite.setX(-(backgroundWidth - screenWidth) / 2);
		}
	}

	@Override
	public void onSurfaceCreated() {
		
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		particlesDirty = true;
		needsRedraw = true;
		// The stage and batch are rebuilt only when the width changes; a change in height alone
		// keeps them.
		if (width != lastScreenWidth) {
			changed = true;
			if (stage != null) {
				stage.dispose();
				stage = null;
			}
			if (batch != null) {
				batch.dispose();
				batch = null;
			}
			stage = new Stage();
			batch = new RenderBatch();
			// Clearing wasChanged after a rebuild lets the particle system be added to the new
			// stage further down.
			if (changed) {
				wasChanged = false;
			}
		}
		// Scrolling is assumed allowed; a landscape or narrow background turns it off below.
		scrollable = true;
				
		SharedPreferences sharedPreferences = context
				.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
		String bgString = sharedPreferences.getString("particle_wallpaper_background_path", "");

		// Reload when the chosen file changes or the width differs, since the sprite's size
		// depends on the screen.
		if (!bgString.equals(backgroundPath) || screenWidth != lastScreenWidth) {
				if (backgroundSprite != null) {
					stage.getRoot().removeActor(backgroundSprite);
				}
				backgroundSprite = null;
				if (background != null) {
					background.dispose();
					background = null;
				}
				File file = new File(KKStoreTabHostActivity.wallpaperDir + File.separator + bgString);
					// If the file is missing or is a directory, no sprite is made and
					// backgroundPath keeps its old value, so the next call tries again.
					if (file.exists() && !file.isDirectory()) {
					backgroundPath = bgString;
					background = new BackgroundImage(AdHelper.clickListener.resolve(backgroundPath), 0);
					backgroundSprite = new BackgroundSprite(background);
					// Portrait fits the image to the screen height, keeping its aspect, and widens
					// it to the screen width if it would be narrower; e.g. a 2000x1000 image on
					// 1080x1920 becomes 3840x1920, and a 500x1000 image becomes 1080x2160.
					if (screenWidth < screenHeight) {
						backgroundHeight = screenHeight;
						backgroundWidth = (float) background.getWidth() / (float) background.getHeight() * backgroundHeight;
						if (backgroundWidth < screenWidth) {
							backgroundWidth = screenWidth;
							backgroundHeight = (float) background.getHeight() / (float) background.getWidth() * backgroundWidth;
						}
					} else {
						// Landscape fits the image to the width and centres it vertically: a
						// 2000x1000 image on 1920x1080 becomes 1920x960 at y = 60.
						backgroundWidth = screenWidth;
						backgroundHeight = (float) background.getHeight() / (float) background.getWidth() * backgroundWidth;
						backgroundSprite.setX(0);
						backgroundSprite.setY(-(backgroundHeight - screenHeight) / 2);
						scrollable = false;
					}
					backgroundSprite.setWidth(backgroundWidth);
					backgroundSprite.setHeight(backgroundHeight);
					if (stage.getRoot().childCount == 0) {
						stage.addActor(backgroundSprite);
					} else {
						// Below the particle system, which is already on the stage.
						stage.getRoot().addActorAt(0, backgroundSprite);
					}
				}
			}

		// A background no more than 60 pixels wider than the screen does not scroll, e.g. 1120 on
		// 1080.
		if (backgroundWidth <= screenWidth + 60) {
			scrollable = false;
		}
		// Portrait backgrounds that don't scroll are centred horizontally, and so is any
		// background while drag scrolling is on.
		if ((!scrollable && backgroundSprite != null && screenWidth < screenHeight)
				|| scrolling) {
			if (backgroundSprite != null) {
				backgroundSprite.setX(-(backgroundWidth - screenWidth) / 2);
			}
		}
		changed = true;
		// changed is true here on every call, so the particle system is added only after a stage
		// rebuild cleared wasChanged and only if the root lacks it; it restarts on every surface
		// change.
		if (changed != wasChanged && !stage.getRoot().contains(particleSystem)) {
			stage.addActor(particleSystem);
		}
		if (changed) {
			particleSystem.restart();
		}
		wasChanged = changed;
		// Stored last, because the width comparisons above need the previous value.
		lastScreenWidth = screenWidth;
	}

	

	@Override
	public void pause() {
		System.out.println("pause()");
	}

	@Override
	public void update(float offset) {
		boolean canScroll = screenWidth < screenHeight && scrollable;
		// offset is expected in 0..1, from the leftmost to the rightmost page; e.g. 0.5 with 420px
		// spare scrolls to -210. The sprite is not moved while drag scrolling is on.
		if (canScroll && offset <= 1 && screenWidth < screenHeight && backgroundSprite != null && !scrolling) {
			float distance = -offset * (backgroundWidth - screenWidth);
			ScrollAction scrollAction = Actions.obtain(ScrollAction.class);
			scrollAction.setAmount(distance);
			scrollAction.setDuration(0.7f);
			backgroundSprite.addAction(scrollAction);
		}
	}
}
