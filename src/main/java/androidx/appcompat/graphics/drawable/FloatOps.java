package androidx.appcompat.graphics.drawable;

/** Small float helpers of the particle maths. */
public final class FloatOps {

	private FloatOps () {
	}

	/** a * b * c + d. */
	public static float mulAdd (float a, float b, float c, float d) {
		// Evaluated left to right in float; e.g. mulAdd(2, 3, 0.5f, 1) is 4.
		return a * b * c + d;
	}

	/** (a - b) * c + d: d eased a share c of the way from b towards a. */
	public static float ease (float a, float b, float c, float d) {
		return (a - b) * c + d;
	}
}
