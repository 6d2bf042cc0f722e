// Stand-in for the live-wallpaper engine: a 2D vector.
package math;

public class Vec2 {

	public float x, y;

	public Vec2 () {
	}

	public Vec2 (float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2 set (Vec2 v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}
}
