// Stand-in for the live-wallpaper engine: a rectangle from its lower-left corner.
package math;

public class Rect {

	public float x, y, width, height;

	public Rect (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
