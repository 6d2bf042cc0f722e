package live.wallpaper;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

import app.ads.AdHelper;
import g2d.TextureRegion;
import graphics.Texture;
import particles.FileTextureSource;
import particles.ParticleRenderer;

/**
 * Makes the renderer of a named particle effect: the name is the particle picture's file in the
 * wallpaper folder; without one the bundled item picture is used. Particles are sized for the
 * screen, 1:1 on a 1080-pixel-wide one.
 */
final class ParticleRendererFactory {

	static final String DEFAULT_PARTICLE = "wavez/textures/item.png";

	private final String name;
	private final int width;
	private final int height;

	ParticleRendererFactory(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	ParticleRenderer create() {
		// An empty name, or one with no file in the wallpaper folder, falls back to the bundled
		// picture.
		boolean named = !name.isEmpty() && new File(KKStoreTabHostActivity.wallpaperDir, name).isFile();
		Texture texture = new Texture(new FileTextureSource(AdHelper.clickListener.resolve(named ? name : DEFAULT_PARTICLE)));
		// Scaled by the shorter side; e.g. a 720 x 1280 screen gives 720 / 1080, about 0.67.
		return new ParticleRenderer(new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()),
				Math.min(width, height) / 1080f);
	}
}
