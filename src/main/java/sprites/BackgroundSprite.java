package sprites;

import g2d.Batch;
import g2d.TextureRegion;
import scene.Actor;
import textures.BackgroundImage;

/** Draws the whole background picture at its place and size on the stage. */
public final class BackgroundSprite extends Actor {

	private final TextureRegion region;

	public BackgroundSprite (BackgroundImage image) {
		// The region covers the whole image.
		this.region = new TextureRegion(image, 0, 0, image.getWidth(), image.getHeight());
	}

	@Override
	public void draw (Batch batch) {
		// The full picture is stretched to the actor's width and height.
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}
}
