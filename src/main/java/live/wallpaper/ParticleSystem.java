package live.wallpaper;

import app.ads.AdHelper;
import g2d.Batch;
import particles.ParticleRenderer;
import scene.Actor;

/** The named particle effect's drifting particles, drawn on the stage over the picture. */
final class ParticleSystem extends Actor {

	static final int PARTICLE_COUNT = 20;

	private final String particleName;
	private ParticleRenderer effect;

	ParticleSystem(String particleName) {
		this.particleName = particleName;
	}

	/** Starts the particles afresh for the current screen. */
	void restart() {
		// A new renderer each time with the current surface size, so a size change needs a
		// restart.
		effect = new ParticleRendererFactory(particleName, AdHelper.gdxView.getWidth(), AdHelper.gdxView.getHeight()).create();
		effect.scatter(PARTICLE_COUNT);
	}

	@Override
	public void draw(Batch batch) {
		// Nothing is drawn until restart() has run once.
		if (effect != null) {
			effect.draw(batch, AdHelper.gdxView.getFrameIndex());
		}
	}
}
