// Stand-in for the live-wallpaper engine: the engine's callback object, shared through AdHelper.callback.
package core;

public interface Callback {
}
