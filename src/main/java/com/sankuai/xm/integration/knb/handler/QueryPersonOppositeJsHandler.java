/*
 * Looks up read statuses for one chat's messages, split into those the user sent and those
 * received. It asks the IM client synchronously and turns its id-to-status map into a list of
 * {msgId, status} objects. oppositesJson is shared with the group query, so both answer in the
 * same shape.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "dxsdk.queryPersonOpposite": the read receipts of the chat's messages named by msgIdsSend and
 * msgIdsRecv (10009 when both are empty), as opposites of msgId and status.
 */
public class QueryPersonOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        try {
            // getLong throws for an entry that cannot be read as a number, which fails the whole
            // call with -1 rather than skipping that id.
            List<Long> sendIds = idsOf(jsBean().argsJson.optJSONArray("msgIdsSend"));
            List<Long> recvIds = idsOf(jsBean().argsJson.optJSONArray("msgIdsRecv"));
            // Either list alone may be empty.
            if (sendIds.isEmpty() && recvIds.isEmpty()) {
                jsCallbackError(10009, "messages param error");
                return;
            }
            jsCallback(oppositesJson(IMClient.getInstance().queryPersonOpposite(sessionId, sendIds, recvIds)));
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }

    private static List<Long> idsOf(JSONArray array) throws JSONException {
        List<Long> ids = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getLong(i));
            }
        }
        return ids;
    }

    /**
     * Entries follow the map's own iteration order; an empty map yields an empty opposites array.
     */
    static JSONObject oppositesJson(Map<Long, Integer> statuses) throws JSONException {
        JSONArray opposites = new JSONArray();
        for (Map.Entry<Long, Integer> entry : statuses.entrySet()) {
            JSONObject opposite = new JSONObject();
            opposite.put("msgId", entry.getKey());
            opposite.put("status", entry.getValue());
            opposites.put(opposite);
        }
        JSONObject result = new JSONObject();
        result.put("opposites", opposites);
        return result;
    }
}
