// Stand-in for the live-wallpaper engine: its input object, shared through AdHelper.eventListener.
package core;

public interface EventListener {
}
