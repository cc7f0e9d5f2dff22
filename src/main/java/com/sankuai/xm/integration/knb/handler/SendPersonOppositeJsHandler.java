package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "dxsdk.sendPersonOpposite": gives the read receipts of the peer's messages that the page shows
 * (messages, each with its msgId; 10009 when none).
 */
public class SendPersonOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        List<Long> msgIds = msgIdsOrFail(this);
        if (msgIds == null) {
            return;
        }
        IMClient.getInstance().sendPersonOpposite(sessionId, msgIds);
        jsCallback();
    }

    /**
     * The msgIds of the call's messages, or null after failing the call (10009) when it names none.
     */
    static List<Long> msgIdsOrFail(BaseJsHandler handler) {
        List<Long> msgIds = msgIdsOf(handler.jsBean().argsJson.optJSONArray("messages"));
        if (msgIds.isEmpty()) {
            handler.jsCallbackError(10009, "messages param error");
            return null;
        }
        return msgIds;
    }

    /**
     * The positive msgIds of the messages given as JSON; empty for none.
     */
    static List<Long> msgIdsOf(JSONArray messages) {
        List<Long> msgIds = new ArrayList<>();
        if (messages == null) {
            return msgIds;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            long msgId = message == null ? 0L : message.optLong("msgId", 0L);
            if (msgId > 0) {
                msgIds.add(msgId);
            }
        }
        return msgIds;
    }
}
