// Stand-in for the live-wallpaper engine: the input processor that receives the wallpaper's touches.
package listeners;

public interface InputListener {

	boolean touchDown (int x, int y, int pointer, int button);

	boolean touchDragged (int x, int y, int pointer);

	boolean touchUp (int x, int y, int pointer, int button);

	boolean onTap (int x, int y);

	boolean onLongPress ();

	boolean onFling ();

	boolean onZoom ();

	boolean onPinch ();
}
