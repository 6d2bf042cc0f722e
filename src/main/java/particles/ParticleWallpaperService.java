package particles;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/** Runs the particle wallpaper with the colour and picture chosen for it. */
public final class ParticleWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication () {
		SharedPreferences preferences = getSharedPreferences("live_wallpaper_shared_preferences", 4);
		initialize(new ParticleWallpaper(this, new WallpaperSettings(preferences.getString("particle_wallpaper_color", ""),
			preferences.getString("particle_wallpaper_texture", ""))));
	}
}
