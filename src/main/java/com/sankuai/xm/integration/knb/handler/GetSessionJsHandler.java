/*
 * Answers one chat. It reuses GetSessionsJsHandler to find the latest kept message of every chat
 * and picks the named chat from that map. It then builds the same session object that
 * dxsdk.getSessionList lists.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getSession": the named chat with its latest message kept on this device; fails when the
 * chat has none.
 */
public class GetSessionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        // The whole map is built, one pass over all kept messages, even though only one chat is
        // read from it.
        ImMessage last = GetSessionsJsHandler.latestBySession().get(sessionId);
        if (last == null) {
            jsCallbackError(-1, "session not found");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("session", GetSessionsJsHandler.sessionJson(sessionId, last));
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
