// Stand-in for the live-wallpaper engine: the application listener that the engine drives.
package core;

public interface AppListener {

	void create ();

	void resume ();

	void resize (int width, int height);

	void render ();

	void stop ();

	void pause ();

	void dispose ();
}
