/*
 * Shares one server-fetched session among callers and keeps at most one fetch running. getSession
 * answers at once with the caller's own valid session or a valid cached one. Otherwise it queues
 * the listener and, unless a fetch is already running, starts one whose SessionResponseHandler
 * later caches the session, calls every queued listener and clears the downloading flag.
 */
package session;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;

public final class SessionManager {
	public static final int initialValue = 0;
	private TBLNetworkManager networkManager;
	TBLSessionInfo session;
	boolean downloading;
	public ArrayList<SessionListener> pendingListeners;

	public SessionManager(TBLNetworkManager networkManager) {
		this.networkManager = networkManager;
		this.pendingListeners = new ArrayList<>();
		this.downloading = false;
	}

	public final synchronized void getSession(TBLPublisherInfo tBLPublisherInfo,
			TBLSessionInfo tBLSessionInfo, SessionListener sessionListener) {
		if (tBLSessionInfo != null && tBLSessionInfo.isValid()) {
			com.taboola.android.utils.a_2.a("c", "getSession | Using calling session info in memory.");
			sessionListener.onSession(tBLSessionInfo);
		} else if (this.session == null || !this.session.isValid()) {
			this.pendingListeners.add(sessionListener);
			// downloading stays true until the handler's onError or onResponse runs, so callers
			// arriving in the meantime only queue.
			if (this.downloading) {
				com.taboola.android.utils.a_2.a("c", "getSessionFromServer | Currently downloading, adding listener.");
			} else {
				com.taboola.android.utils.a_2.a("c", "getSessionFromServer | Fetching session info from server...");
				this.downloading = true;
				this.networkManager.getEventsManagerHandler().getSessionInfo(tBLPublisherInfo, new SessionResponseHandler(this));
			}
		} else {
			com.taboola.android.utils.a_2.a("c", "getSession | Using downloaded session info (existing session in memory).");
			sessionListener.onSession(this.session);
		}
	}
}
