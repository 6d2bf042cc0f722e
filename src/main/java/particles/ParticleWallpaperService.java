/*
 * At startup, records the external storage root as the store folder, reads the user's colour and
 * texture choices and starts the particle wallpaper with them.
 */
package particles;

import android.content.SharedPreferences;
import android.os.Environment;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/** Runs the particle wallpaper with the colour and picture chosen for it. */
public final class ParticleWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication () {
		KKStoreTabHostActivity.storePath = Environment.getExternalStorageDirectory().getPath();
		// MODE_MULTI_PROCESS rereads the file, so choices written by another process are seen;
		// missing keys give empty strings, which leave the backdrop untinted.
		SharedPreferences preferences = getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
		initialize(new ParticleWallpaper(this, new WallpaperSettings(preferences.getString("particle_wallpaper_color", ""),
			preferences.getString("particle_wallpaper_texture", ""))));
	}
}
