package com.taboola.android;

import app.ads.AdHelper;

/** The wallpaper's screen metrics and tint, shared by the wallpaper and its particles. */
public final class a_2 {

	/** Screen width. */
	public static int d;
	/** Screen height. */
	public static int e;
	/** Tint colour of the backdrop. */
	public static int f = -1;
	/** Whether the screen is in landscape. */
	public static boolean c_3;

	private a_2 () {
	}

	/** Reads the surface size. */
	public static void i () {
		d = AdHelper.gdxView.getWidth();
		e = AdHelper.gdxView.getHeight();
	}

	public static void m (boolean landscape) {
		c_3 = landscape;
	}
}
