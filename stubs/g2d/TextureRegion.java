// Stand-in for the live-wallpaper engine: a rectangle of a texture.
package g2d;

import graphics.Texture;

public class TextureRegion {

	public final Texture texture;
	public final int x, y, width, height;

	public TextureRegion (Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString () {
		return "region " + width + "x" + height + "+" + x + "+" + y;
	}
}
