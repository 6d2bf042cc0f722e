// Stand-in for the live-wallpaper engine: slides its actor's x to an amount over a duration, from
// the x that the actor has when the action starts.
package actions;

public class ScrollAction extends Action {

	protected float amount, duration, elapsed, start;

	public void setAmount (float amount) {
		this.amount = amount;
	}

	public void setDuration (float duration) {
		this.duration = duration;
	}

	@Override
	public boolean act (float delta) {
		if (elapsed == 0) start = actor.getX();
		elapsed = Math.min(elapsed + delta, duration);
		float now = duration <= 0 ? 1 : elapsed / duration;
		actor.setX(start + (amount - start) * now);
		return now >= 1;
	}
}
