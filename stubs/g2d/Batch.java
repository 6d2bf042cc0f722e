// Stand-in for the live-wallpaper engine: a sprite batch that draws nothing on a screen (no GL
// here) and logs each draw it is given, so what a frame drew can be read from the log.
package g2d;

import android.util.Log;

import java.util.Locale;

public class Batch {

	private final String tag;
	private float r = 1, g = 1, b = 1, a = 1;
	private int blendSrc = 770, blendDst = 771;
	private boolean drawing;
	private int draws;

	public Batch () {
		this("Batch");
	}

	public Batch (String tag) {
		this.tag = tag;
	}

	public void setProjectionMatrix (float[] projection) {
		Log.d(tag, String.format(Locale.US, "projection for a %.0fx%.0f view", 2 / projection[0], 2 / projection[5]));
	}

	/** Starts a frame untinted, with normal alpha blending. */
	public void prepare () {
		setColor(1, 1, 1, 1);
		setBlendFunction(770, 771);
	}

	public void begin () {
		drawing = true;
	}

	public void end () {
		flush();
		drawing = false;
	}

	public void flush () {
		Log.d(tag, "flush: " + draws + " draws");
		draws = 0;
	}

	public void setBlendFunction (int src, int dst) {
		blendSrc = src;
		blendDst = dst;
	}

	public void setColor (float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void draw (TextureRegion region, float x, float y, float width, float height) {
		drawRegion(region, x, y, 0, 0, width, height, 1, 1);
	}

	public void drawRegion (TextureRegion region, float x, float y, float originX, float originY, float width,
		float height, float scaleX, float scaleY) {
		if (!drawing) throw new IllegalStateException("begin() must be called before draw");
		draws++;
		Log.d(tag, String.format(Locale.US, "draw %s at (%.1f, %.1f) size %.1fx%.1f scale %.1f rgba(%.2f, %.2f, %.2f, %.2f) blend %d/%d",
			region, x, y, width, height, scaleX, r, g, b, a, blendSrc, blendDst));
	}

	public void dispose () {
		Log.d(tag, "disposed");
	}
}
