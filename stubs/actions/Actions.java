// Stand-in for the live-wallpaper engine: its action factory.
package actions;

public final class Actions {

	private Actions () {
	}

	public static Action createFlingAction (float amount, float duration) {
		MoveByAction action = obtain(MoveByAction.class);
		action.setAmount(amount);
		action.setDuration(duration);
		return action;
	}

	/** A fresh action of the given type. */
	public static <T extends Action> T obtain (Class<T> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}
}
