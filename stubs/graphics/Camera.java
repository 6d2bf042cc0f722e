// Stand-in for the live-wallpaper engine: an orthographic camera (y up, as the engine draws).
package graphics;

import math.Vector3;

public class Camera {

	public float viewportWidth, viewportHeight;
	public final Vector3 position = new Vector3();
	/** Projection times view, column-major 4x4. */
	public final float[] combined = new float[16];

	public Camera (float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	public void update () {
		java.util.Arrays.fill(combined, 0);
		combined[0] = 2 / viewportWidth;
		combined[5] = 2 / viewportHeight;
		combined[10] = -1;
		combined[12] = -2 * position.x / viewportWidth;
		combined[13] = -2 * position.y / viewportHeight;
		combined[15] = 1;
	}

	/** Turns a screen point (y down) inside the given viewport into world coordinates. */
	public Vector3 unproject (Vector3 screen, float viewportX, float viewportY, float width, float height) {
		float ndcX = 2 * (screen.x - viewportX) / width - 1;
		float ndcY = 2 * (height - screen.y - viewportY) / height - 1;
		screen.set((ndcX - combined[12]) / combined[0], (ndcY - combined[13]) / combined[5], screen.z);
		return screen;
	}
}
