/*
 * Holds one glowing dot's motion and fade state. ParticleWallpaper moves it each frame by velocity
 * plus a decaying push in velocity2, fades its alpha, and calls checkBounds so that reset, which
 * RespawnParticle overrides, places it again once it leaves the screen.
 */
package particles;

import androidx.appcompat.graphics.drawable.FloatOps;
import com.taboola.android.ScreenMetrics;

import java.util.Random;

import math.Vec2;

public class Particle extends SizedBody {

	/**
	 * Push from a touch. The render loop adds it to velocity and multiplies it by friction each
	 * frame, so 0.92 leaves about 43% of a push after ten frames.
	 */
	Vec2 velocity2 = new Vec2();
	float pullStrength = 2f;
	float friction = 0.92f;

	final Vec2 offset;
	final Vec2 anchor;
	final Vec2 drift;
	final Vec2 halfSize;
	Vec2 smoothed = new Vec2();
	float responsiveness = 10f;
	float easing = 0.1f;
	double angle;

	boolean active = false;
	float red = 1f, green = 1f, blue = 1f, alpha = 1f;
	float fadeFrom = 1f;
	float fadeTo = 1f;
	float fadeDiff = 0f;
	float duration = 0f;
	float elapsed = 0f;

	float scale = 1f;

	public Particle (float x, float y, float width, float height) {
		super(x, y, width, height);
		this.offset = new Vec2(x, y);
		this.anchor = new Vec2(x, y);
		this.drift = new Vec2(0, 0);
		this.halfSize = new Vec2(width / 2, height / 2);

		final Particle self = this;
		final Random random = new Random();

		self.anchor.set(self.position);
		// Base speed is 10 to 80 horizontally and 5 to 20 vertically, and responsiveness below
		// comes out as a whole number from 6 to 11.
		float speedH = random.nextFloat() * 70 + 10;
		float speedV = random.nextFloat() * 15 + 5;
		self.velocity.x = speedH;
		self.velocity.y = speedV;
		self.drift.set(self.velocity);
		self.responsiveness = (float)(6 + random.nextInt(6));
		self.alpha = random.nextFloat() * 0.6f + 0.4f;

		float alphaFrom = 0;
		// Each particle starts invisible and fades up to an alpha in [0.6, 1.0) over 0.4 to 2.0 of
		// the render loop's dt, never zero, so the fade division in render never divides by zero.
		float alphaTo = random.nextFloat() * 0.4f + 0.6f;
		float duration = random.nextFloat() * 1.6f + 0.4f;

		self.alpha = alphaFrom;
		self.fadeFrom = alphaFrom;
		self.fadeTo = alphaTo;
		self.fadeDiff = (alphaTo - alphaFrom);
		self.elapsed = 0;
		self.duration = duration;
		self.active = true;
	}

	/** Respawns the particle once it has left the screen. */
	protected final void checkBounds () {
		// The horizontal margin is 1.5 scaled half-widths: with width 20 and scale 1 the particle
		// respawns once x drops below -15.
		if (this.position.x < -this.halfSize.x * this.scale * 1.5f
			|| this.position.x > FloatOps.mulAdd(this.halfSize.x, this.scale, 1.5f, ScreenMetrics.width)) {
			this.reset();
		}
		// The particle also respawns once its centre is more than one scaled half-height past
		// the screen height.
		if (this.position.y > ScreenMetrics.height + this.halfSize.y * this.scale) {
			this.reset();
		}
	}

	protected void reset () {
		throw null;
	}
}
