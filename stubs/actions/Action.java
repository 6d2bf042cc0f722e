// Stand-in for the live-wallpaper engine: something an actor does over time.
package actions;

import scene.Actor;

public abstract class Action {

	protected Actor actor;

	public void setActor (Actor actor) {
		this.actor = actor;
	}

	/** Advances by delta seconds; true once done. */
	public abstract boolean act (float delta);
}
