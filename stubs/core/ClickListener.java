// Stand-in for the live-wallpaper engine: its file resolver, shared through AdHelper.clickListener.
package core;

public interface ClickListener {

	/** The packaged asset at path, else the file under the app's files folder. */
	FileHandle resolve (String path);

	/** The file under external storage. */
	FileHandle resolveExternal (String path);
}
