/*
 * Base body with a size, a centre position, a velocity and a rectangle of the same size.
 */
package particles;

import math.Rect;
import math.Vec2;

public class SizedBody {

	/** Object width and height. */
	public float width, height;
	/** Object rectangle. */
	public final Rect bounds;
	/** Object position. */
	public final Vec2 position;
	/** Object velocity. */
	public final Vec2 velocity;

	public SizedBody (float x, float y, float width, float height) {
		// bounds has its corner half a size below and left of (x, y); TintedShape.draw reads only
		// its width and height.
		this.bounds = new Rect(x - width / 2, y - height / 2, width, height);
		this.velocity = new Vec2();
		this.position = new Vec2(x, y);
		this.width = width;
		this.height = height;
	}
}
