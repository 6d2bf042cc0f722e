/*
 * Reads only an image file's bounds, without decoding its pixels, and keeps the width and height
 * for the texture.
 */
package particles;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import core.FileHandle;
import graphics.TextureData;

/** Texture data from an image file; its size is read from the file's header. */
public final class FileTextureSource implements TextureData {

	private final int width, height;

	public FileTextureSource (FileHandle file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag, decodeStream fills outWidth and outHeight without allocating a bitmap.
		options.inJustDecodeBounds = true;
		try (InputStream in = file.read()) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// An unreadable file gives 0 by 0, and a negative size from a failed decode is clamped
			// to 0 below.
			options.outWidth = options.outHeight = 0;
		}
		this.width = Math.max(options.outWidth, 0);
		this.height = Math.max(options.outHeight, 0);
	}

	@Override
	public int getWidth () {
		return width;
	}

	@Override
	public int getHeight () {
		return height;
	}
}
