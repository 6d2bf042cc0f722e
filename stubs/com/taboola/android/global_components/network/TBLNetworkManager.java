// Stand-in for the content SDK's network manager: fetches the events session from a session URL over HTTP.
package com.taboola.android.global_components.network;

import android.net.Uri;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.lightnetwork.protocols.http.HttpManager;

public class TBLNetworkManager {
    private final EventsManagerHandler eventsManagerHandler;

    /** sessionUrl: where the session is fetched from (runs and tests use a server on 127.0.0.1). */
    public TBLNetworkManager(String sessionUrl) {
        eventsManagerHandler = new EventsManagerHandler(sessionUrl, new HttpManager());
    }

    public EventsManagerHandler getEventsManagerHandler() {
        return eventsManagerHandler;
    }

    public static class EventsManagerHandler {
        private final String sessionUrl;
        private final HttpManager httpManager;

        EventsManagerHandler(String sessionUrl, HttpManager httpManager) {
            this.sessionUrl = sessionUrl;
            this.httpManager = httpManager;
        }

        /** GETs the session URL (with the publisher name as a query parameter); answers on a background thread. */
        public void getSessionInfo(TBLPublisherInfo publisherInfo, HttpManager.NetworkResponse response) {
            String url = sessionUrl;
            if (publisherInfo != null && publisherInfo.getPublisherName() != null) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("publisher", publisherInfo.getPublisherName()).build().toString();
            }
            httpManager.get(url, response);
        }
    }
}
