package session;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;

/** Answered with a session by SessionManager.getSession. */
public interface SessionListener {
	/**
	 * Receives the session answered to one SessionManager.getSession request.
	 */
	void onSession(TBLSessionInfo sessionInfo);
}
