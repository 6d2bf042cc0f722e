// Stand-in for the live-wallpaper engine: turns touches into a touch-down and horizontal scrolls.
package input;

import listeners.InputListener;

public class SwipeDetector implements InputListener {

	public interface Listener {

		void onScroll (float delta);

		void onTouchDown (float x, float y);
	}

	private final Listener listener;
	private int lastX, lastY;

	public SwipeDetector (Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		lastX = x;
		lastY = y;
		listener.onTouchDown(x, y);
		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		int dx = x - lastX, dy = y - lastY;
		lastX = x;
		lastY = y;
		if (Math.abs(dx) > Math.abs(dy)) {
			listener.onScroll(dx);
		}
		return false;
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean onTap (int x, int y) {
		return false;
	}

	@Override
	public boolean onLongPress () {
		return false;
	}

	@Override
	public boolean onFling () {
		return false;
	}

	@Override
	public boolean onZoom () {
		return false;
	}

	@Override
	public boolean onPinch () {
		return false;
	}
}
