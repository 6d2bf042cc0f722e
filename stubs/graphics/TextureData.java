// Stand-in for the live-wallpaper engine: where a texture's image comes from.
package graphics;

public interface TextureData {

	int getWidth ();

	int getHeight ();
}
