// Stand-in for the live-wallpaper engine: a blank image in memory.
package graphics;

public class Pixmap {

	public final int width, height, format;

	public Pixmap (int width, int height, int format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}
}
