// Stand-in for the live-wallpaper engine: texture data taken from a pixmap.
package glutils;

import graphics.Pixmap;
import graphics.TextureData;

public class PixmapTextureData implements TextureData {

	private final Pixmap pixmap;

	public PixmapTextureData (Pixmap pixmap) {
		this.pixmap = pixmap;
	}

	@Override
	public int getWidth () {
		return pixmap.width;
	}

	@Override
	public int getHeight () {
		return pixmap.height;
	}
}
