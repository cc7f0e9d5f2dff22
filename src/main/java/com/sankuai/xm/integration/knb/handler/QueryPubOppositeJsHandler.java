/*
 * Asks the IM client synchronously for the read time of a public chat and answers with it under
 * time. Args that name no chat fail as bad session first.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.queryPubOpposite": the time up to which the user has read the public chat (0 never).
 */
public class QueryPubOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("time", IMClient.getInstance().queryPubOpposite(sessionId));
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
