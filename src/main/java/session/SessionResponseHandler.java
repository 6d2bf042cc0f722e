/*
 * Handles the reply to the session fetch started by SessionManager and updates that manager's
 * shared state. A valid session is cached and sent to every queued listener. An invalid reply or
 * an error leaves the listeners queued. In every case downloading is reset, so the next getSession
 * call starts a new fetch.
 */
package session;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

final class SessionResponseHandler implements HttpManager.NetworkResponse {
	final SessionManager manager;

	SessionResponseHandler(SessionManager sessionManager) {
		this.manager = sessionManager;
	}

	@Override
	public final void onError(HttpError httpError) {
		com.taboola.android.utils.a_2.b("c", "getSessionFromServer | Error retrieving sessionInfo, cannot currently send events. Error: " + httpError.toString());
		synchronized (this.manager) {
			this.manager.downloading = false;
		}
	}

	@Override
	public final void onResponse(HttpResponse httpResponse) {
		com.taboola.android.utils.a_2.a("c", "getSessionFromServer | got session!");
		// Under the manager's lock, as getSession, which reads and changes the same fields.
		synchronized (this.manager) {
			// Validity is checked before anything is replaced, so an invalid reply keeps the older
			// cached session.
			TBLSessionInfo tBLSessionInfo = new TBLSessionInfo(httpResponse.mMessage);
			if (tBLSessionInfo.isValid()) {
				com.taboola.android.utils.a_2.a("c", "getSessionFromServer | New server session valid.");
				this.manager.session = tBLSessionInfo;
				// Listeners are called while the manager's lock is held.
				for (SessionListener listener : this.manager.pendingListeners) {
					listener.onSession(this.manager.session);
				}
				// Cleared only after each listener has been called once.
				this.manager.pendingListeners.clear();
			} else {
				com.taboola.android.utils.a_2.b("c", "getSessionFromServer | Session invalid, not sending events.");
			}
			this.manager.downloading = false;
		}
	}
}
