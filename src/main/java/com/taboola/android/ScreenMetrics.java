package com.taboola.android;

import app.ads.AdHelper;

/** The wallpaper's screen metrics and tint, shared by the wallpaper and its particles. */
public final class ScreenMetrics {

	/**
	 * Start at 0; readSize() overwrites both from the surface each time it is called.
	 */
	public static int width;
	public static int height;
	/** Tint colour of the backdrop. */
	public static int tint = -1;
	public static boolean landscape;

	private ScreenMetrics () {
	}

	/** Reads the surface size. */
	public static void readSize () {
		width = AdHelper.gdxView.getWidth();
		height = AdHelper.gdxView.getHeight();
	}

	public static void setLandscape (boolean landscape) {
		ScreenMetrics.landscape = landscape;
	}
}
