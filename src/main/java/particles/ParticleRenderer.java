package particles;

import androidx.appcompat.graphics.drawable.FloatOps;
import app.ads.AdHelper;
import com.taboola.android.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import g2d.Batch;
import g2d.TextureRegion;

/**
 * A particle effect: drifting particles scattered over the screen, and particles emitted at the
 * touch point between beginTouch() and endTouch(), which fade in and out once. They move and fade
 * as the particle wallpaper's do.
 */
public class ParticleRenderer {

	/**
	 * Caps the live touch particles; the count falls again as they are removed.
	 */
	static final int MAX_TOUCH_PARTICLES = 30;

	private final TextureRegion region;
	private final float scale;
	private final ArrayList<Particle> particles = new ArrayList<>();
	private final Random random = new Random();
	private boolean touching;
	private float x, y;
	private long lastFrame = -1;
	private int touchParticles;

	public ParticleRenderer (TextureRegion region, float scale) {
		this.region = region;
		this.scale = scale;
	}

	public void beginTouch () {
		this.touching = true;
	}

	public void endTouch () {
		this.touching = false;
	}

	public void setPosition (float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Starts afresh with count drifting particles spread over the screen. */
	public void scatter (int count) {
		// The size is read again first, so the spread matches the current screen.
		ScreenMetrics.readSize();
		this.particles.clear();
		// The touch count is reset with the list, so it stays in step with the particles held.
		this.touchParticles = 0;
		for (int i = 0; i < count; i++) {
			float size = size();
			// y is height/4 + 2 * height/4 * random, the middle half: 250..750 on a 1000-pixel
			// screen.
			this.particles.add(new RespawnParticle(this.random.nextFloat() * ScreenMetrics.width,
				FloatOps.mulAdd(ScreenMetrics.height / 4f, 2, this.random.nextFloat(), ScreenMetrics.height / 4f), size, size));
		}
	}

	/** Advances the particles once per frame, then draws them. */
	public void draw (Batch batch, long frame) {
		// Advances at most once per frame index, so drawing twice in one frame does not move
		// particles twice.
		if (frame != this.lastFrame) {
			this.lastFrame = frame;
			advance(AdHelper.gdxView.getDeltaTime());
		}
		// A null region still lets the particles advance; only the drawing is skipped.
		if (this.region == null) return;
		for (Particle p : this.particles) {
			batch.setColor(p.red, p.green, p.blue, p.alpha);
			batch.drawRegion(this.region, p.position.x - p.halfSize.x, p.position.y - p.halfSize.y, p.halfSize.x,
				p.halfSize.y, p.width, p.height, p.scale, p.scale);
		}
		// Resets the batch colour so later draws are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	private float size () {
		// 6..26 units times the screen scale, e.g. about 4..17.3 px at scale 0.667.
		return (6 + this.random.nextFloat() * 20) * this.scale;
	}

	private void advance (float dt) {
		ScreenMetrics.readSize();
		// At most one touch particle is added per frame, and only while fewer than the cap are
		// alive.
		if (this.touching && this.touchParticles < MAX_TOUCH_PARTICLES) {
			float size = size();
			this.particles.add(new TouchParticle(this.x, this.y, size, size));
			this.touchParticles++;
		}
		for (Iterator<Particle> it = this.particles.iterator(); it.hasNext();) {
			Particle p = it.next();
			// Both velocities move the particle, but only velocity2 decays by friction; velocity
			// stays constant.
			p.position.x += (p.velocity.x + p.velocity2.x) * dt;
			p.position.y += (p.velocity.y + p.velocity2.y) * dt;
			p.velocity2.x *= p.friction;
			p.velocity2.y *= p.friction;
			p.checkBounds();
			p.elapsed += dt;
			if (p.elapsed < p.duration) {
				// Linear fade: the share of the duration passed times fadeDiff, added to fadeFrom.
				p.alpha = p.fadeFrom + p.elapsed / p.duration * p.fadeDiff;
			} else if (p.active) {
				// The fade turns back the other way; a touch particle is gone once faded out.
				p.alpha = p.fadeTo;
				p.fadeTo = p.fadeFrom;
				p.fadeFrom = p.alpha;
				p.fadeDiff = p.fadeTo - p.fadeFrom;
				p.elapsed = 0f;
				if (p instanceof TouchParticle && p.alpha == 0) p.active = false;
			}
			if (!p.active) {
				it.remove();
				this.touchParticles--;
			}
		}
	}

	/** A particle of the touch effect; leaving the screen ends it. */
	private static final class TouchParticle extends Particle {

		TouchParticle (float x, float y, float width, float height) {
			super(x, y, width, height);
		}

		@Override
		protected void reset () {
			// Makes the particle inactive, so advance() removes it.
			this.active = false;
		}
	}
}
