package particles;

/** What the user chose for the particle wallpaper. */
public final class WallpaperSettings {

	/** "1" to "4" tint the backdrop; anything else leaves it untinted. */
	public final String colorKey;
	/** The backdrop picture's file name in the store folder. */
	public final String textureName;

	public WallpaperSettings (String colorKey, String textureName) {
		// Kept as given; null or unknown values reach the wallpaper unchanged.
		this.colorKey = colorKey;
		this.textureName = textureName;
	}
}
