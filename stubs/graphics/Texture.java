// Stand-in for the live-wallpaper engine: a texture that knows its image's size (no GL here).
package graphics;

public class Texture {

	private final int width, height;
	private int minFilter, magFilter;
	private boolean disposed;

	public Texture (TextureData data) {
		this.width = data.getWidth();
		this.height = data.getHeight();
	}

	public int getWidth () {
		return width;
	}

	public int getHeight () {
		return height;
	}

	public void setFilter (int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void dispose () {
		disposed = true;
	}

	@Override
	public String toString () {
		return "texture " + width + "x" + height + " filter " + minFilter + "/" + magFilter + (disposed ? " disposed" : "");
	}
}
