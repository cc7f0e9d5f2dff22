package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * "dxsdk.readSession": marks the unread messages of the chat as read and answers with how many
 * were.
 */
public class ReadSessionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOf(jsBean().argsJson);
        if (sessionId == null) {
            jsCallbackError(10009, "bad session");
            return;
        }
        int read = IMClient.getInstance().readSessions(Collections.singletonList(sessionId)).size();
        JSONObject result = new JSONObject();
        try {
            result.put("readCount", read);
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }
}
