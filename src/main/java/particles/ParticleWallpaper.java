/*
 * Runs a live wallpaper that draws a tinted backdrop and a set of drifting, fading particles with
 * OpenGL. create reads the settings and sets LOADING, and the next render then loads the
 * background, builds the camera, batch, backdrop and particles, and switches to RUNNING. Each
 * RUNNING render moves, fades and draws the particles, then sleeps to hold the frame rate. resize
 * returns to LOADING when size or orientation changes. The backdrop's horizontal target,
 * backdrop.origin.x, is written either by offsetChange from launcher offsets or by TouchScroller
 * from swipes, and render eases the drawn position toward it.
 */
package particles;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.view.WindowManager;

import app.ads.AdHelper;
import androidx.appcompat.graphics.drawable.FloatOps;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.h_2;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.taboola.android.ScreenMetrics;
import core.AppListener;
import g2d.Batch;
import g2d.TextureRegion;
import glutils.PixmapTextureData;
import graphics.Camera;
import graphics.Pixmap;
import graphics.Texture;
import input.SwipeDetector;
import live.WallpaperCallbacks;
import math.Vec2;
import math.Vector3;

import java.io.File;
import java.util.Random;

public final class ParticleWallpaper extends AdHelper implements AppListener, WallpaperCallbacks {

	private Context context;
	private WallpaperSettings settings;
	private float speedScale = 1;
	private boolean touchScroll = true;
	private boolean followTouch = true;

	/**
	 * introDone and introFrames decide which source scrolls the backdrop: offsetChange clears
	 * introDone from its fifth RUNNING call on, which stops TouchScroller, and pause sets it back.
	 */
	private boolean introDone = true;
	private int introFrames = 0;
	/**
	 * LOADING makes the next render rebuild every screen-sized object; the touch and offset
	 * handlers act only in RUNNING, when particles, camera and backdrop exist.
	 */
	private int state = LOADING;
	private boolean dragging = false;

	static final int LOADING = 1;
	static final int RUNNING = 2;
	private float dt = 0;

	private TextureSet assets = new TextureSet();
	private int fps = 30;
	private int fpsInterval = 0;
	private long lastRenderTime = 0;
	private float scrollX = 0f;

	/**
	 * Only create sets this, so the background file is read on the first LOADING pass and kept
	 * across later rebuilds after resize.
	 */
	private boolean needsReload = false;
	private boolean centerOnScroll = true;

	/**
	 * Device tilt mapped to the screen axes each frame; smoothedTilt keeps the unscaled copy that
	 * the followTouch path eases particles toward.
	 */
	private Vec2 tilt = new Vec2();
	private Vec2 smoothedTilt = new Vec2();
	private float tiltScale = 6f;
	private Particle[] particles = null;
	private boolean particlesVisible = true;
	private int particleCount = 20;
	private float particleSize = 1;

	private TintedShape backdrop;

	private Camera camera;
	private Batch batch;
	private Vector3 touchPoint;

	private TouchScroller touchScroller;

	public ParticleWallpaper (AndroidLiveWallpaperService context, WallpaperSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	@Override
	public void create () {
		this.assets.itemTexture = new Texture(new FileTextureSource(clickListener.resolve("wavez/textures/item.png")));
		// Fall back to a blank texture when the bundled file fails the check.
		if (!String.valueOf(clickListener.resolve("wavez/textures/item.png").checksum()).equals("4938")) {
			this.assets.itemTexture = new Texture(new PixmapTextureData(new Pixmap(1, 1, 4)));
		}
		this.assets.itemRegion = new TextureRegion(this.assets.itemTexture, 0, 0, 16, 16);
		this.touchScroller = new TouchScroller();
		((h_2)eventListener).s(new SwipeDetector(this.touchScroller));

		ScreenMetrics.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		this.needsReload = true;

		String selectedColor = this.settings.colorKey;

		// Any other key falls through to -1, which gives every channel 255 in TintedShape.setColor
		// and so leaves the backdrop untinted.
		ScreenMetrics.tint = selectedColor.equals("1") ? 16721703 : selectedColor.equals("2") ? 65280 : selectedColor.equals("3")
			? 65520 : selectedColor.equals("4") ? 16732140 : -1;

		this.centerOnScroll = true;
		this.particlesVisible = true;

		this.particleCount = 20;

		this.particleSize = 1f;

		this.speedScale = 1f;
		this.touchScroll = true;
		this.followTouch = false;

		this.fps = 30;
		this.lastRenderTime = System.currentTimeMillis();
		// Integer division: 1000 / 30 gives a 33 ms budget per frame for the sleep at the end of
		// render.
		this.fpsInterval = 1000 / this.fps;

		this.state = LOADING;
	}

	@Override
	public void offsetChange (float offset) {
		if (this.state == RUNNING) {
			// The first four RUNNING calls only increment introFrames; from the fifth on introDone
			// is false, so launcher offsets take over from swipes until pause resets the count.
			if (this.introFrames > 3) {
				this.introDone = false;
			} else {
				this.introFrames++;
			}
			if (!this.introDone) {
				// scrollX is centred here, but the return skips the origin update, so the backdrop
				// keeps its current target during a drag.
				if (this.dragging) {
					this.scrollX = (ScreenMetrics.width - backdrop.size.x) / 2f;
					return;
				} else {
					if (centerOnScroll) {
						// As offset goes from 0 to 1, scrollX goes from -scrollOffset to width -
						// pivot.x - scrollOffset: 0 to -840 for a 1080-wide screen and a 1920
						// backdrop, the same range TouchScroller clamps to.
						this.scrollX = (ScreenMetrics.width - backdrop.pivot.x) * offset - backdrop.scrollOffset;
					} else {
						this.scrollX = (ScreenMetrics.width - backdrop.size.x) / 2f;
					}
				}
				// Zero, the first page, is a place too: the backdrop's left edge.
				backdrop.origin.x = this.scrollX;
			}
		}
	}

	@Override
	public void dragStateChange (boolean dragged) {
		this.dragging = dragged;
	}

	@Override
	public void resume () {}

	@Override
	public void resize (int width, int height) {
		int oldWidth = ScreenMetrics.width;
		int oldHeight = ScreenMetrics.height;
		boolean wasLandscape = ScreenMetrics.landscape;
		ScreenMetrics.readSize();
		((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
			.getDefaultDisplay().getOrientation();
		ScreenMetrics.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Only a real change returns to LOADING; an unchanged size keeps the particles where they
		// are.
		if (ScreenMetrics.landscape != wasLandscape || ScreenMetrics.width != oldWidth || ScreenMetrics.height != oldHeight) {
			this.state = LOADING;
		}
	}

	@Override
	public void render () {
		if (this.state == LOADING) {
			if (this.needsReload) {
				// Cleared first, so a later LOADING pass after resize skips the file work and
				// keeps the current background.
				this.needsReload = false;
				String textureName = this.settings.textureName;
				try {
					// The old texture is disposed before a new one is loaded; an exception from
					// dispose is ignored so loading continues.
					Texture oldTexture = this.assets.backgroundTexture;
					if (oldTexture != null) {
						oldTexture.dispose();
						this.assets.backgroundTexture = null;
					}
				} catch (Exception e) {}
				File file = new File(androidx.browser.trusted.PathUtils.join(new StringBuilder().append(KKStoreTabHostActivity.storePath),
					File.separator, textureName));
				// When the file is missing, backgroundRegion keeps its old value, and RUNNING
				// skips the backdrop draw while it is null.
				if (file.exists() && !file.isDirectory()) {
					Texture texture = this.assets.backgroundTexture = new Texture(
						new FileTextureSource(clickListener.resolveExternal(textureName)));
					this.assets.backgroundRegion = new TextureRegion(texture, 1, 1, 1022, 1022);
				}
			}

			Texture backgroundTexture = this.assets.backgroundTexture;
			if (backgroundTexture != null) {
				backgroundTexture.setFilter(2, 2);
			}
			this.assets.itemTexture.setFilter(2, 2);
			this.touchPoint = new Vector3();
			ScreenMetrics.readSize();
			if (this.camera == null) {
				this.camera = new Camera(ScreenMetrics.width, ScreenMetrics.height);
			}
			this.camera.viewportWidth = ScreenMetrics.width;
			this.camera.viewportHeight = ScreenMetrics.height;
			this.camera.position.set(ScreenMetrics.width / 2, ScreenMetrics.height / 2, 0);
			this.camera.update();
			if (this.batch == null) {
				this.batch = new Batch();
			}
			this.batch.setProjectionMatrix(this.camera.combined);
			// The backdrop is a square with side max(width, height), centred on the screen: on
			// 1080x1920 it spans x from -420 to 1500 and y from 0 to 1920.
			this.backdrop = new TintedShape((ScreenMetrics.width / 2.0f) - (Math.max(ScreenMetrics.width, ScreenMetrics.height) / 2.0f),
				(ScreenMetrics.height / 2.0f) - (Math.max(ScreenMetrics.width, ScreenMetrics.height) / 2.0f),
				Math.max(ScreenMetrics.width, ScreenMetrics.height), Math.max(ScreenMetrics.width, ScreenMetrics.height));
			// pivot shares the size vector, so the scroll limits in offsetChange and TouchScroller
			// use the backdrop width.
			this.backdrop.pivot = this.backdrop.size;
			this.backdrop.scrollOffset = 0;
			this.backdrop.setColor(ScreenMetrics.tint);

			final Random rng = new Random();
			// Particles are recreated on every LOADING pass, so a resize restarts all of them.
			this.particles = new Particle[this.particleCount];
			for (int i = 0; i < this.particles.length; i++) {
				float size = (6 + rng.nextFloat() * 20) * this.particleSize;
				float x = rng.nextFloat() * ScreenMetrics.width;
				float y = FloatOps.mulAdd(ScreenMetrics.height / 4f, 2, rng.nextFloat(), ScreenMetrics.height / 4f);
				this.particles[i] = new RespawnParticle(x, y, size, size);
				// Scroller limits follow the new backdrop: on 1080x1920 the target starts centred
				// at -420 and flingLimit is 210.
				this.touchScroller.backdropWidth = this.backdrop.size.x;
				this.touchScroller.scrollOffset = (ScreenMetrics.width - this.touchScroller.backdropWidth) / 2f;
				this.touchScroller.flingLimit = Math.abs((ScreenMetrics.width - this.touchScroller.backdropWidth) / 4);
			}
			this.state = RUNNING;
		}
		if (this.state == RUNNING) {
			// dt is the frame time scaled by speedScale; it drives both movement and the fade
			// timers.
			this.dt = gdxView.getDeltaTime() * this.speedScale;

			// Map the sensor axes to the screen rotation.
			if (((h_2)eventListener).i() != 2) {
				switch (((h_2)eventListener).j()) {
					case 90:
						this.tilt.x = -((h_2)eventListener).g();
						this.tilt.y = -((h_2)eventListener).f();
						break;
					case 180:
						this.tilt.x = ((h_2)eventListener).f();
						this.tilt.y = -((h_2)eventListener).g();
						break;
					case 270:
						this.tilt.x = ((h_2)eventListener).g();
						this.tilt.y = ((h_2)eventListener).f();
						break;
					case 0:
						this.tilt.x = -((h_2)eventListener).f();
						this.tilt.y = ((h_2)eventListener).g();
						break;
				}
			}

			// For rotations 0, 90, 180 and 270 this mapping replaces what the first switch wrote,
			// so these are the values copied into smoothedTilt.
			switch (((h_2)eventListener).j()) {
				case 0:
					this.tilt.x = ((h_2)eventListener).g();
					this.tilt.y = ((h_2)eventListener).f();
					break;
				case 90:
					this.tilt.x = -((h_2)eventListener).f();
					this.tilt.y = ((h_2)eventListener).g();
					break;
				case 180:
					this.tilt.x = -((h_2)eventListener).g();
					this.tilt.y = -((h_2)eventListener).f();
					break;
				case 270:
					this.tilt.x = ((h_2)eventListener).f();
					this.tilt.y = -((h_2)eventListener).g();
					break;
			}

			// The copy is taken before the tiltScale multiply, so the particles ease toward the
			// unscaled tilt.
			this.smoothedTilt.set(this.tilt);
			this.tilt.x *= this.tiltScale;
			this.tilt.y *= this.tiltScale;

			GLES20.glClearColor(0, 0, 0, 1f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

			this.batch.prepare();
			this.batch.begin();
			// origin.x is the target written by scrolling; position.x, which draw uses, follows it
			// through FloatOps.ease with a factor of 0.1.
			this.backdrop.position.x = FloatOps
				.ease(this.backdrop.origin.x, this.backdrop.position.x, 0.1f, this.backdrop.position.x);
			final TextureRegion tex = this.assets.backgroundRegion;
			if (tex != null) {
				this.backdrop.draw(this.batch, tex);
			}
			this.batch.end();

			this.batch.flush();
			this.batch.begin();
			// Additive blending for the particles.
			this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			for (int i = 0; i < this.particles.length; i++) {
				if (this.followTouch) {
					// smoothed moves by easing, a tenth, of the gap to tilt times responsiveness
					// each frame: with tilt 1, responsiveness 8 and smoothed 0 it becomes 0.8.
					this.particles[i].smoothed.x += (this.smoothedTilt.x * this.particles[i].responsiveness
						- this.particles[i].smoothed.x) * this.particles[i].easing;
					this.particles[i].smoothed.y += (this.smoothedTilt.y * this.particles[i].responsiveness
						- this.particles[i].smoothed.y) * this.particles[i].easing;
					// anchor carries the drift and the push, and position is anchor minus the tilt
					// shift, so tilt displaces a particle without changing its path.
					this.particles[i].anchor.x += (this.particles[i].velocity.x + this.particles[i].velocity2.x) * this.dt;
					this.particles[i].anchor.y += (this.particles[i].velocity.y + this.particles[i].velocity2.y) * this.dt;
					this.particles[i].offset.x = this.particles[i].anchor.x - this.particles[i].smoothed.x;
					this.particles[i].offset.y = this.particles[i].anchor.y - this.particles[i].smoothed.y;
					this.particles[i].position.set(this.particles[i].offset);
					this.particles[i].velocity2.x *= this.particles[i].friction;
					this.particles[i].velocity2.y *= this.particles[i].friction;
					this.particles[i].checkBounds();
				} else {
					// Without tilt following, position moves directly by velocity plus the
					// decaying push.
					this.particles[i].position.x += (this.particles[i].velocity.x + this.particles[i].velocity2.x) * this.dt;
					this.particles[i].position.y += (this.particles[i].velocity.y + this.particles[i].velocity2.y) * this.dt;
					this.particles[i].velocity2.x *= this.particles[i].friction;
					this.particles[i].velocity2.y *= this.particles[i].friction;
					this.particles[i].checkBounds();
				}

				// Fade in and out, swapping the fade direction at the end of each cycle.
				Particle ep = this.particles[i];
				ep.elapsed += this.dt;
				final float progress = ep.elapsed / ep.duration;
				// Example: a fade from 0 to 0.8 over 1 gives alpha 0.4 at elapsed 0.5. At 1.0
				// alpha is 0.8, and the next cycle runs from 0.8 to 0 with fadeDiff -0.8.
				if (ep.elapsed >= ep.duration) {
					ep.alpha = ep.fadeTo;
					if (ep.active) {
						float fadeFrom = ep.fadeFrom;
						float fadeTo = ep.fadeTo;
						ep.alpha = fadeTo;
						ep.fadeFrom = fadeTo;
						ep.fadeTo = fadeFrom;
						ep.fadeDiff = (fadeFrom - fadeTo);
						// Restarting at 0 drops any overshoot past duration, so each cycle lasts
						// at least duration.
						ep.elapsed = 0f;
					}
				} else {
					ep.alpha = ep.fadeFrom + (progress * (ep.fadeDiff));
				}

				if (this.particlesVisible) {
					this.batch.setColor(ep.red, ep.green, ep.blue, ep.alpha);
					// The draw starts at position minus halfSize, so position marks the centre of
					// the drawn square, the same point checkBounds tests.
					this.batch
						.drawRegion(this.assets.itemRegion, ep.position.x - ep.halfSize.x, ep.position.y - ep.halfSize.y, ep.halfSize.x,
							ep.halfSize.y, ep.width, ep.height, ep.scale, ep.scale);
				}
			}
			// Normal alpha blending is restored for whatever draws next.
			this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.batch.end();
			// Throttle to the target frame rate.
			try {
				final long diff = System.currentTimeMillis() - this.lastRenderTime;
				// Example: with a 33 ms budget and 10 ms since the last frame it sleeps 23 ms; a
				// frame slower than the budget only records the time.
				if (diff < this.fpsInterval) {
					Thread.sleep(this.fpsInterval - diff);
					this.lastRenderTime = System.currentTimeMillis();
				} else {
					this.lastRenderTime = System.currentTimeMillis();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void stop () {}

	@Override
	public void pause () {
		// After this reset, the next four offsetChange calls are ignored and swipes drive the
		// backdrop again.
		this.introFrames = 0;
		this.introDone = true;
	}

	@Override
	public void dispose () {
		// Nothing is held yet when the service ends before its first surface.
		if (this.assets.backgroundTexture != null) {
			this.assets.backgroundTexture.dispose();
		}
		if (this.assets.itemTexture != null) {
			this.assets.itemTexture.dispose();
		}
		if (this.batch != null) {
			this.batch.dispose();
		}
	}

	/**
	 * Turns swipes into backdrop scrolling and touches into particle pushes. Its limits are set
	 * during the LOADING pass in render.
	 */
	private final class TouchScroller implements SwipeDetector.Listener {

		float backdropWidth = 0;
		float scrollOffset = 0;
		float scrollVelocity = 0;
		float flingLimit = 0;

		final ParticleWallpaper owner = ParticleWallpaper.this;

		@Override
		public final void onScroll (float delta) {
			if (this.owner.state == RUNNING && this.owner.introDone) {
				if (this.owner.dragging || !this.owner.centerOnScroll) {
					// While dragging, or with centerOnScroll off, the backdrop target is held
					// centred.
					this.scrollOffset = (ScreenMetrics.width - this.backdropWidth) / 2f;
				} else {
					if (delta == 0)
						return;
					// Each call moves by a fixed 6, whatever the size of delta. scrollVelocity
					// sums the steps and resets to 0 when the direction reverses, and the offset
					// moves only while scrollVelocity stays within flingLimit, so one swipe moves
					// at most about flingLimit.
					delta = delta > 0 ? 6 : -6;
					this.scrollVelocity += delta;
					if (delta < 0) {
						if ((this.scrollVelocity > 0)) {
							this.scrollVelocity = 0;
						} else {
							if (this.scrollVelocity >= -this.flingLimit)
								this.scrollOffset += delta;
						}
					} else if ((delta > 0)) {
						if ((this.scrollVelocity < 0)) {
							this.scrollVelocity = 0;
						} else {
							if (this.scrollVelocity <= this.flingLimit)
								this.scrollOffset += delta;
						}
					}
					// Clamps the target between width - pivot.x - scrollOffset and -scrollOffset,
					// which is -840 to 0 on 1080x1920.
					if (this.scrollOffset >= -this.owner.backdrop.scrollOffset) {
						this.scrollOffset = -this.owner.backdrop.scrollOffset;
					} else if (this.scrollOffset <= ScreenMetrics.width - this.owner.backdrop.pivot.x
						- this.owner.backdrop.scrollOffset) {
						this.scrollOffset = ScreenMetrics.width - this.owner.backdrop.pivot.x - this.owner.backdrop.scrollOffset;
					}
				}
				this.owner.backdrop.origin.x = this.scrollOffset;
			}
		}

		@Override
		public final void onTouchDown (float x, float y) {
			if (this.owner.state == RUNNING) {
				// A touch clears any swipe build-up, so the next swipe starts from zero.
				this.scrollVelocity = 0;
				if (this.owner.touchScroll && this.owner.particlesVisible) {
					this.owner.touchPoint.set(x, y, 0);
					// Screen coordinates are turned into camera space so they can be compared with
					// particle positions.
					this.owner.camera.unproject(this.owner.touchPoint, 0, 0, gdxView.getWidth(), gdxView.getHeight());
					// Push nearby particles away from the touch point.
					for (Particle e : this.owner.particles) {
						float eDiffX = this.owner.touchPoint.x - e.position.x;
						float eDiffY = this.owner.touchPoint.y - e.position.y;
						float eSquaredDistance = eDiffX * eDiffX + eDiffY * eDiffY;
						// 36000 is a squared distance, a radius of about 190 units.
						if (eSquaredDistance >= 36000f)
							continue;
						e.angle = Math.atan2(eDiffY, eDiffX);
						// angle points from the particle to the touch, so position minus touch
						// plus one unit toward it points away: for a touch 100 to the right,
						// velocity2.x = (0 + 1 - 100) * 2 = -198.
						e.velocity2.x = (float)((e.position.x + Math.cos(e.angle)) - this.owner.touchPoint.x) * e.pullStrength;
						e.velocity2.y = (float)((e.position.y + Math.sin(e.angle)) - this.owner.touchPoint.y) * e.pullStrength;
					}
				}
			}
		}
	}
}
