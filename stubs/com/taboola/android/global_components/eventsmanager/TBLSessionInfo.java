// Stand-in for the content SDK's events session, parsed from the session server's JSON body.
package com.taboola.android.global_components.eventsmanager;

import org.json.JSONException;
import org.json.JSONObject;

public class TBLSessionInfo {
    private String sessionId;

    /** Reads {"session_id": "..."}; a null id or a body that is not such JSON gives an invalid session. */
    public TBLSessionInfo(String json) {
        try {
            JSONObject body = new JSONObject(json);
            sessionId = body.isNull("session_id") ? null : body.getString("session_id");
        } catch (JSONException | NullPointerException e) {
            sessionId = null;
        }
    }

    public boolean isValid() {
        return sessionId != null && !sessionId.isEmpty();
    }
}
