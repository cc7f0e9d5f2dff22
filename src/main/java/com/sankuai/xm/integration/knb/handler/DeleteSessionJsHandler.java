package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.deleteSession": removes the chat from this device, that is every message of it kept
 * here, and answers with how many were removed.
 */
public class DeleteSessionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOf(jsBean().argsJson);
        if (sessionId == null) {
            jsCallbackError(10009, "bad session");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("count", deleteSession(sessionId));
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }

    /**
     * Removes the kept messages of the chat; answers how many there were.
     */
    static int deleteSession(SessionId sessionId) {
        int count = 0;
        IMClient client = IMClient.getInstance();
        for (ImMessage message : client.getLocalMessages()) {
            if (sessionId.equals(SessionId.obtain(message))) {
                client.deleteLocalMessage(message, null);
                count++;
            }
        }
        if (client.getSessionManager().isCurrentSession(sessionId)) {
            client.getSessionManager().leaveSession(sessionId);
        }
        return count;
    }
}
