// Stand-in for the live-wallpaper engine: its graphics, reporting the surface size and frame timing.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

public class c {

	private int width, height;
	private long lastFrameTime = SystemClock.uptimeMillis();
	private float deltaTime;
	private long frameIndex;

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}

	/** Seconds since the frame before. */
	public float getDeltaTime () {
		return deltaTime;
	}

	public long getFrameIndex () {
		return frameIndex;
	}

	void setSize (int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Restarts the frame clock, so time spent hidden is not one long frame. */
	void resetClock () {
		lastFrameTime = SystemClock.uptimeMillis();
	}

	void nextFrame () {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		frameIndex++;
	}
}
