package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;

import java.util.List;

/**
 * "dxsdk.queryGroupOpposite": the read receipts of the group's messages given (messages, each
 * with its msgId; 10009 when none), as opposites of msgId and status.
 */
public class QueryGroupOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        List<Long> msgIds = SendPersonOppositeJsHandler.msgIdsOrFail(this);
        if (msgIds == null) {
            return;
        }
        try {
            jsCallback(QueryPersonOppositeJsHandler.oppositesJson(IMClient.getInstance().queryGroupOpposite(
                    sessionId, SendGroupOppositeJsHandler.messagesOf(msgIds))));
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
