// Stand-in for the live-wallpaper engine's input processor interface.
package input;

public interface InputHandler {
	boolean keyDown();

	boolean keyUp();

	boolean keyTyped();

	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchUp(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);

	boolean mouseMoved(int screenX, int screenY);

	boolean scrolled();
}
