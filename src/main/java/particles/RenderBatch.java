package particles;

import g2d.Batch;

/** The batch of the touch particles, logged under its own tag. */
public class RenderBatch extends Batch {

	public RenderBatch () {
		// Logs under "RenderBatch", apart from other batches' tags.
		super("RenderBatch");
	}
}
