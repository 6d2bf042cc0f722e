// Stand-in for the live-wallpaper engine: actors drawn in their order, the first at the back.
package scene;

import g2d.Batch;

import java.util.ArrayList;

public class Group extends Actor {

	private final ArrayList<Actor> children = new ArrayList<>();
	public int childCount;

	public void addActor (Actor actor) {
		children.add(actor);
		childCount = children.size();
	}

	public void addActorAt (int index, Actor actor) {
		children.add(index, actor);
		childCount = children.size();
	}

	public void removeActor (Actor actor) {
		children.remove(actor);
		childCount = children.size();
	}

	public boolean contains (Actor actor) {
		return children.contains(actor);
	}

	@Override
	public void act (float delta) {
		super.act(delta);
		for (Actor child : children) child.act(delta);
	}

	@Override
	public void draw (Batch batch) {
		for (Actor child : children) child.draw(batch);
	}
}
