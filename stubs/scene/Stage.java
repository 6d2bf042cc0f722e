// Stand-in for the live-wallpaper engine: the scene, acted by the frame's time and drawn through its batch.
package scene;

import app.ads.AdHelper;
import g2d.Batch;

public class Stage {

	private final Group root = new Group();
	private final Batch batch = new Batch("Stage");

	public Group getRoot () {
		return root;
	}

	public void addActor (Actor actor) {
		root.addActor(actor);
	}

	public void act () {
		root.act(AdHelper.gdxView.getDeltaTime());
	}

	public void draw () {
		batch.begin();
		root.draw(batch);
		batch.end();
	}

	public void dispose () {
		batch.dispose();
	}
}
