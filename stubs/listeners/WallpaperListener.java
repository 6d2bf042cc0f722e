// Stand-in for the live-wallpaper engine: the listener of a wallpaper that the engine drives.
package listeners;

public interface WallpaperListener {

	void onSurfaceCreated ();

	void loadWallpaper ();

	void onSurfaceChanged (int width, int height);

	void render ();

	void update (float offset);

	void setScrolling (boolean enable);

	void dispose ();
}
