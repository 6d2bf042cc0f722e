// Stand-in for the live-wallpaper engine: moves its actor's x by an amount over a duration.
package actions;

public class ScrollAction extends Action {

	private float amount, duration, elapsed;

	public void setAmount (float amount) {
		this.amount = amount;
	}

	public void setDuration (float duration) {
		this.duration = duration;
	}

	@Override
	public boolean act (float delta) {
		float done = duration <= 0 ? 1 : elapsed / duration;
		elapsed = Math.min(elapsed + delta, duration);
		float now = duration <= 0 ? 1 : elapsed / duration;
		actor.setX(actor.getX() + amount * (now - done));
		return now >= 1;
	}
}
