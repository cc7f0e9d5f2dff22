package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * "dxsdk.getMessages": the chat's messages kept on this device, oldest first: the newest 30 at
 * most, or as many as a limit of 1 to 30 asks, of those from "start" on and before "sts", so a
 * page asks for older ones by the sts of the oldest it has and gets none of it again (the type
 * "timeRange" takes those from "start" up to "end", both included).
 */
public class GetMessagesJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        // as ImMsiHandlers.getMessages pages them: no limit, 0 or less, or over 30 give 30
        int limit = jsBean().argsJson.optInt("limit", 30);
        if (limit <= 0 || limit > 30) {
            limit = 30;
        }
        // as ImMsiHandlers.getMessages bounds them: a "mid" query (the default) ends at "sts", a
        // time range at "end"
        long start = jsBean().argsJson.optLong("start", 0L);
        String type = jsBean().argsJson.optString("type", "mid");
        if (!"mid".equals(type) && !"timeRange".equals(type)) {
            jsCallbackError(-1, "unknown type for getting messages.");
            return;
        }
        boolean beforeSts = "mid".equals(type);
        long end = beforeSts ? jsBean().argsJson.optLong("sts", Long.MAX_VALUE)
                : jsBean().argsJson.optLong("end", Long.MAX_VALUE);
        List<ImMessage> kept = IMClient.getInstance().getLocalMessages();
        JSONArray all = new JSONArray();
        try {
            for (ImMessage message : kept) {
                if (sessionId.equals(SessionId.obtain(message))
                        && message.getSts() >= start
                        && (beforeSts ? message.getSts() < end : message.getSts() <= end)) {
                    all.put(GetMessageByUUIDJsHandler.toJson(message));
                }
            }
            JSONArray messages = all;
            if (limit > 0 && all.length() > limit) {
                messages = new JSONArray();
                for (int i = all.length() - limit; i < all.length(); i++) {
                    messages.put(all.get(i));
                }
            }
            JSONObject result = new JSONObject();
            result.put("messages", messages);
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }
}
