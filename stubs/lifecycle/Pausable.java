// Stand-in for the live-wallpaper engine: what the engine calls when the wallpaper is hidden or shown.
package lifecycle;

public interface Pausable {

	void pause ();

	void onResume ();
}
