// Stand-in for the live-wallpaper engine: its tracking object, shared through AdHelper.impressionListener.
package core;

public interface TrackingListener {
}
