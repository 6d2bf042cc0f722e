/*
 * Particle whose reset puts it back at a random point with a new speed and fade cycle once
 * checkBounds finds it off screen, so the count of dots never drops.
 */
package particles;

import androidx.appcompat.graphics.drawable.FloatOps;
import com.taboola.android.ScreenMetrics;

import java.util.Random;

final class RespawnParticle extends Particle {

	@Override
	protected final void reset () {
		final Random random = new Random();

		// The new x is anywhere in [0, ScreenMetrics.width).
		this.position.x = random.nextFloat() * ScreenMetrics.width;
		// y uses the same FloatOps.mulAdd formula that render uses for the first spawn.
		this.position.y = FloatOps
			.mulAdd(ScreenMetrics.height / 4.0f, 2, random.nextFloat(), ScreenMetrics.height / 4.0f);
		this.anchor.set(this.position);
		float speedH = random.nextFloat() * 70 + 10;
		float speedV = random.nextFloat() * 15 + 5;
		this.velocity.x = speedH;
		this.velocity.y = speedV;
		this.drift.set(this.velocity);
		// The touch push is cleared so a respawned particle does not carry the old impulse.
		this.velocity2.x = 0;
		this.velocity2.y = 0;
		this.alpha = random.nextFloat() * 0.6f + 0.4f;

		float alphaFrom = 0;
		float alphaTo = random.nextFloat() * 0.4f + 0.6f;
		float duration = random.nextFloat() * 1.6f + 0.4f;

		this.alpha = alphaFrom;
		this.fadeFrom = alphaFrom;
		this.fadeTo = alphaTo;
		this.fadeDiff = (alphaTo - alphaFrom);
		this.elapsed = 0;
		this.duration = duration;
		this.active = true;
	}

	RespawnParticle (float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
