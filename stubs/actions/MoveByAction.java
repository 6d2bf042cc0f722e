// Stand-in for the live-wallpaper engine: moves its actor's x by an amount over a duration (a drag's fling).
package actions;

public class MoveByAction extends ScrollAction {

	@Override
	public boolean act (float delta) {
		float done = duration <= 0 ? 1 : elapsed / duration;
		elapsed = Math.min(elapsed + delta, duration);
		float now = duration <= 0 ? 1 : elapsed / duration;
		actor.setX(actor.getX() + amount * (now - done));
		return now >= 1;
	}
}
