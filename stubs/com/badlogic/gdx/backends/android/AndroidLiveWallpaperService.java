// Stand-in for the live-wallpaper engine's service (no renderer here): the subclass hands its
// listener to initialize(), which fills AdHelper's shared engine objects; the Engine turns the
// wallpaper host's calls (its preview state included) into the listener's and runs a frame loop on
// the main looper while visible.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import app.ads.AdHelper;
import core.AppListener;
import core.Callback;
import core.ClickListener;
import core.FileHandle;
import core.TrackingListener;
import lifecycle.Pausable;
import listeners.WallpaperListener;
import live.WallpaperCallbacks;

public abstract class AndroidLiveWallpaperService extends WallpaperService {

	static final long FRAME_MILLIS = 16;

	private Object listener;
	private c graphics;
	private h_2 input;

	/** Creates the wallpaper's listener and hands it to {@link #initialize(Object)}. */
	public abstract void onCreateApplication ();

	/** Takes an AppListener or a WallpaperListener. */
	public void initialize (Object listener) {
		// This stub takes one listener and no configuration. The libGDX method takes an
		// ApplicationListener and an AndroidApplicationConfiguration.
		this.listener = listener;
		graphics = new c();
		input = new h_2(this);
		AdHelper.gdxView = graphics;
		AdHelper.eventListener = input;
		AdHelper.clickListener = new Files();
	}

	/** The listener lives as long as the service, so it is released with the service. */
	@Override
	public void onDestroy () {
		if (listener instanceof AppListener) {
			((AppListener)listener).stop();
			((AppListener)listener).dispose();
		} else if (listener != null) {
			((WallpaperListener)listener).dispose();
		}
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine () {
		if (listener == null) onCreateApplication();
		return new LiveEngine();
	}

	private final class Files implements ClickListener {

		@Override
		public FileHandle resolve (String path) {
			AssetManager assets = getAssets();
			try {
				assets.open(path).close();
				return new FileHandle(assets, path);
			} catch (IOException e) {
				return new FileHandle(new File(getFilesDir(), path));
			}
		}

		@Override
		public FileHandle resolveExternal (String path) {
			return new FileHandle(new File(Environment.getExternalStorageDirectory(), path));
		}
	}

	public class LiveEngine extends Engine implements Callback, TrackingListener {

		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean created, visible, looping;

		private final Runnable frame = new Runnable() {
			@Override
			public void run () {
				graphics.nextFrame();
				if (listener instanceof AppListener) {
					((AppListener)listener).render();
				} else {
					((WallpaperListener)listener).render();
				}
				// Frames repost every 16 ms on the main looper here, where libGDX renders on its
				// GL thread. Frames advance only when a test idles the looper.
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		LiveEngine () {
			AdHelper.callback = this;
			AdHelper.impressionListener = this;
			AdHelper.viewabilityListener = this;
		}

		/** The host attaches the engine; its preview state goes to the listener. */
		@Override
		public void onCreate (SurfaceHolder holder) {
			super.onCreate(holder);
			if (listener instanceof WallpaperCallbacks) {
				((WallpaperCallbacks)listener).dragStateChange(isPreview());
			} else {
				((WallpaperListener)listener).setScrolling(isPreview());
			}
		}

		@Override
		public void onSurfaceChanged (SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			graphics.setSize(width, height);
			if (listener instanceof AppListener) {
				AppListener app = (AppListener)listener;
				if (!created) app.create();
				app.resize(width, height);
			} else {
				WallpaperListener wallpaper = (WallpaperListener)listener;
				if (!created) {
					wallpaper.onSurfaceCreated();
					wallpaper.loadWallpaper();
				}
				wallpaper.onSurfaceChanged(width, height);
			}
			created = true;
			loop();
		}

		@Override
		public void onVisibilityChanged (boolean visible) {
			this.visible = visible;
			loop();
		}

		/** Frames run while the wallpaper is visible and its surface known. */
		private void loop () {
			boolean run = created && visible;
			if (run == looping) return;
			looping = run;
			if (run) {
				input.register();
				if (listener instanceof AppListener) {
					((AppListener)listener).resume();
				} else {
					((Pausable)listener).onResume();
				}
				graphics.resetClock();
				handler.post(frame);
			} else {
				handler.removeCallbacks(frame);
				input.unregister();
				if (listener instanceof AppListener) {
					((AppListener)listener).pause();
				} else {
					((Pausable)listener).pause();
				}
			}
		}

		@Override
		public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
			if (listener instanceof WallpaperCallbacks) {
				((WallpaperCallbacks)listener).offsetChange(xOffset);
			} else {
				((WallpaperListener)listener).update(xOffset);
			}
		}

		@Override
		public void onTouchEvent (MotionEvent event) {
			input.touch(event);
		}

		@Override
		public void onDestroy () {
			onVisibilityChanged(false);
			super.onDestroy();
		}
	}
}
