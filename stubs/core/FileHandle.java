// Stand-in for the live-wallpaper engine: a handle on a packaged asset or a file.
package core;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class FileHandle {

	private final AssetManager assets;
	private final String path;
	private final File file;

	public FileHandle (AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
		this.file = null;
	}

	public FileHandle (File file) {
		this.assets = null;
		this.path = file.getPath();
		this.file = file;
	}

	public InputStream read () throws IOException {
		return file != null ? new FileInputStream(file) : assets.open(path);
	}

	/** CRC-32 of the bytes, 0 when they can't be read. */
	public long checksum () {
		CRC32 crc = new CRC32();
		byte[] buffer = new byte[8192];
		try (InputStream in = read()) {
			for (int n; (n = in.read(buffer)) > 0;) {
				crc.update(buffer, 0, n);
			}
		} catch (IOException e) {
			return 0;
		}
		return crc.getValue();
	}

	@Override
	public String toString () {
		return path;
	}
}
