package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.cleanSessions": removes each chat of the "sessions" list from this device, as
 * dxsdk.deleteSession does one, and answers with how many messages went. A bad entry stops the
 * call before anything is removed.
 */
public class CleanSessionsJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONArray sessions = jsBean().argsJson.optJSONArray("sessions");
        if (sessions == null || sessions.length() == 0) {
            jsCallbackError(-1, "sessions is empty");
            return;
        }
        SessionId[] ids = new SessionId[sessions.length()];
        for (int i = 0; i < ids.length; i++) {
            JSONObject entry = sessions.optJSONObject(i);
            ids[i] = entry == null ? null : JoinSessionJsHandler.sessionIdOf(entry);
            if (ids[i] == null) {
                jsCallbackError(-1, "bad session at " + i);
                return;
            }
        }
        int count = 0;
        for (SessionId id : ids) {
            count += DeleteSessionJsHandler.deleteSession(id);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("count", count);
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
