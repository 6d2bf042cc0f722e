// Stand-in for the live-wallpaper engine: a thing on the stage, moved by its actions.
package scene;

import actions.Action;
import g2d.Batch;

import java.util.ArrayList;
import java.util.Iterator;

public class Actor {

	private float x, y, width, height;
	private final ArrayList<Action> actions = new ArrayList<>();

	public float getX () {
		return x;
	}

	public void setX (float x) {
		this.x = x;
	}

	public float getY () {
		return y;
	}

	public void setY (float y) {
		this.y = y;
	}

	public float getWidth () {
		return width;
	}

	public void setWidth (float width) {
		this.width = width;
	}

	public float getHeight () {
		return height;
	}

	public void setHeight (float height) {
		this.height = height;
	}

	public void addAction (Action action) {
		action.setActor(this);
		actions.add(action);
	}

	/** Runs the actions by the frame's time; finished ones are dropped. */
	public void act (float delta) {
		for (Iterator<Action> it = actions.iterator(); it.hasNext();) {
			if (it.next().act(delta)) it.remove();
		}
	}

	public void draw (Batch batch) {
	}
}
