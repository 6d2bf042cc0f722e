/*
 * Backdrop body that draws a texture region tinted with one colour; ParticleWallpaper scrolls it
 * through origin, pivot and scrollOffset.
 */
package particles;

import android.graphics.Color;

import g2d.Batch;
import g2d.TextureRegion;
import math.Vec2;

public final class TintedShape extends SizedBody {

	private float r = 1f, g = 1f, b = 1f, a = 1f;

	final Vec2 size;
	final Vec2 origin;
	Vec2 pivot;
	/**
	 * Starts at 1, but render sets it to 0 when it builds the backdrop.
	 */
	float scrollOffset = 1f;

	public TintedShape (float x, float y, float width, float height) {
		super(x, y, width, height);
		this.size = new Vec2(width, height);
		this.origin = new Vec2(x, y);
	}

	public final void draw (Batch batch, TextureRegion region) {
		batch.setColor(r, g, b, a);
		batch.draw(region, position.x, position.y, bounds.width, bounds.height);
		// Reset to white so later draws in the same batch are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * Alpha is not taken from color, so a stays 1.
	 */
	public final void setColor (int color) {
		r = Color.red(color) / 255f;
		g = Color.green(color) / 255f;
		b = Color.blue(color) / 255f;
	}
}
