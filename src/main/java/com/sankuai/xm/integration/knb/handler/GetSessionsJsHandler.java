/*
 * Builds the chat list from the messages kept on this device. latestBySession groups them by chat
 * and keeps the newest of each, and sessionJson turns a chat and that message into one JSON
 * object. GetSessionJsHandler reuses both for a single chat.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "dxsdk.getSessionList": the chats that have messages on this device, each with its key and its
 * latest message (the one sent or kept last).
 */
public class GetSessionsJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        try {
            JSONArray sessions = new JSONArray();
            for (Map.Entry<SessionId, ImMessage> entry : latestBySession().entrySet()) {
                sessions.put(sessionJson(entry.getKey(), entry.getValue()));
            }
            JSONObject result = new JSONObject();
            result.put("sessions", sessions);
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }

    /**
     * Each chat of the kept messages with its latest message by sts.
     */
    static Map<SessionId, ImMessage> latestBySession() {
        // A LinkedHashMap keeps chats in the order their first message appears in the kept list,
        // so the answer's order follows that list.
        Map<SessionId, ImMessage> latest = new LinkedHashMap<>();
        for (ImMessage message : IMClient.getInstance().getLocalMessages()) {
            SessionId sessionId = SessionId.obtain(message);
            ImMessage last = latest.get(sessionId);
            // The >= lets a later message with an equal sts replace an earlier one: with two
            // messages at sts 500, the one listed second wins.
            if (last == null || message.getSts() >= last.getSts()) {
                latest.put(sessionId, message);
            }
        }
        return latest;
    }

    /**
     * Copies the chat's own fields and nests the latest message in GetMessageByUUIDJsHandler's
     * form.
     */
    static JSONObject sessionJson(SessionId sessionId, ImMessage last) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", sessionId.getKey());
        json.put("chatId", sessionId.getChatId());
        json.put("peerUid", sessionId.getPeerUid());
        json.put("category", sessionId.getCategory());
        json.put("peerAppId", sessionId.getPeerAppId());
        json.put("channel", sessionId.getChannel());
        json.put("sid", sessionId.getSid());
        json.put("lastMessage", GetMessageByUUIDJsHandler.toJson(last));
        return json;
    }
}
