package particles;

import g2d.TextureRegion;
import graphics.Texture;

/** The textures of the particle wallpaper. */
final class TextureSet {

	/**
	 * A plain holder with no checks; every field starts null.
	 */
	Texture itemTexture;
	TextureRegion itemRegion;
	Texture backgroundTexture;
	TextureRegion backgroundRegion;
}
