// Stand-in for the live-wallpaper engine: the wallpaper host's calls to the application.
package live;

public interface WallpaperCallbacks {

	void offsetChange (float offset);

	void dragStateChange (boolean dragged);
}
