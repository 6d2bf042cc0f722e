package textures;

import core.FileHandle;
import graphics.Texture;
import particles.FileTextureSource;

/** The background wallpaper's picture, a texture that knows its size. */
public final class BackgroundImage extends Texture {

	public BackgroundImage (FileHandle file, int filter) {
		super(new FileTextureSource(file));
		// The one filter value is passed for both filter settings.
		setFilter(filter, filter);
	}
}
