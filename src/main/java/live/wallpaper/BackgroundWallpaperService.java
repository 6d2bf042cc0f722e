package live.wallpaper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/** Runs the background particle wallpaper; its files are read from the app's files folder. */
public final class BackgroundWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		// Set before initialize: ParticleRendererFactory checks particle files in this folder.
		KKStoreTabHostActivity.wallpaperDir = getFilesDir().getPath();
		initialize(new ParticleWallpaperRenderer(this));
	}
}
