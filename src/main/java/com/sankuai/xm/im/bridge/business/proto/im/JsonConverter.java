package com.sankuai.xm.im.bridge.business.proto.im;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.network.setting.EnvType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the bridge's JSON into the IM's objects and back. A chat is named as parseSessionIds reads
 * it (uid, peerUid, sessionType, peerAppId, channelId, sid); the session type is the category's
 * number as text. A message carries its chat's fields and, for a text message, its text.
 */
public final class JsonConverter {

    private JsonConverter() {
    }

    public static short getChannel(JSONObject params) {
        return (short) params.optInt("channelId", 0);
    }

    public static int getCategory(JSONObject params) {
        return sessionTypeToCategory(params.optString("sessionType"));
    }

    public static int getSubCategory(JSONObject params) {
        return params.optInt("subCategory", 0);
    }

    /**
     * The chat the params name, or null without a uid.
     */
    public static SessionId getSessionId(JSONObject params) {
        if (params == null || !params.has("uid")) {
            return null;
        }
        return SessionId.obtainWithSid(params.optLong("uid"), params.optLong("peerUid"), getCategory(params),
                (short) params.optInt("peerAppId"), getChannel(params), params.optString("sid"));
    }

    /**
     * The category of a session type, 0 for one that is not a number.
     */
    public static int sessionTypeToCategory(String sessionType) {
        try {
            return Integer.parseInt(sessionType.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Only one-to-one chats (1 and 9) are told apart by the peer's app.
     */
    public static boolean ignoresAppId(int category) {
        return category != 1 && category != 9;
    }

    /**
     * 1 staging, 2 test, any other value release.
     */
    public static EnvType toEnvType(int envType) {
        switch (envType) {
            case 1:
                return EnvType.ENV_STAGING;
            case 2:
                return EnvType.ENV_TEST;
            default:
                return EnvType.ENV_RELEASE;
        }
    }

    /**
     * The bridge reports the SDK's own codes, as startAudioRecord does.
     */
    public static int toBridgeErrorCode(int code) {
        return code;
    }

    /**
     * The text message the JSON describes, or null for no JSON or another message type.
     */
    public static ImMessage jsonToMessage(JSONObject json) {
        if (json == null || json.optInt("msgType", 1) != 1) {
            return null;
        }
        TextMessage message = TextMessage.create(json.optString("text"));
        message.setMsgUuid(json.optString("uuid", message.getMsgUuid()));
        message.setMsgId(json.optLong("mid"));
        message.setCategory(getCategory(json));
        message.setChatId(json.optLong("uid"));
        message.setPeerUid(json.optLong("peerUid"));
        message.setPeerAppId((short) json.optInt("peerAppId"));
        message.setToAppId((short) json.optInt("toAppId"));
        message.setChannel(getChannel(json));
        message.setSID(json.optString("sid"));
        message.setFromUid(json.optLong("fromUid"));
        message.setFromName(json.optString("fromName"));
        message.setSts(json.optLong("sts"));
        message.setCts(json.optLong("cts"));
        message.setMsgStatus(json.optInt("status"));
        message.setExtension(json.optString("extension", null));
        return message;
    }

    /**
     * The messages of the array, leaving out what is not a message.
     */
    public static ArrayList<ImMessage> jsonToMessages(JSONArray array) {
        ArrayList<ImMessage> messages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ImMessage message = jsonToMessage(array.optJSONObject(i));
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    public static JSONObject messageToJson(ImMessage message) throws JSONException {
        JSONObject json = sessionIdToJson(SessionId.obtain(message));
        json.put("uuid", message.getMsgUuid());
        json.put("mid", String.valueOf(message.getMsgId()));
        json.put("msgType", message.getMsgType());
        json.put("toAppId", message.getToAppId());
        json.put("fromUid", message.getFromUid());
        json.put("fromName", message.getFromName());
        json.put("sts", message.getSts());
        json.put("cts", message.getCts());
        json.put("status", message.getMsgStatus());
        json.put("extension", message.getExtension());
        if (message instanceof TextMessage) {
            json.put("text", ((TextMessage) message).getText());
        }
        return json;
    }

    public static JSONArray messagesToJson(List<ImMessage> messages) throws JSONException {
        JSONArray array = new JSONArray();
        for (ImMessage message : messages) {
            array.put(messageToJson(message));
        }
        return array;
    }

    /**
     * Each chat with its unread count and latest message.
     */
    public static JSONArray sessionsToJson(List<SessionEntry> sessions) throws JSONException {
        JSONArray array = new JSONArray();
        for (SessionEntry session : sessions) {
            JSONObject json = sessionIdToJson(session.getSessionId());
            json.put("unread", session.getUnRead());
            if (session.getMessage() != null) {
                json.put("message", messageToJson(session.getMessage()));
            }
            array.put(json);
        }
        return array;
    }

    /**
     * Each chat of the map with its changed extension.
     */
    public static JSONArray toSessionExtsJson(Map<SessionId, JSONObject> extensions) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<SessionId, JSONObject> entry : extensions.entrySet()) {
            JSONObject json = sessionIdToJson(entry.getKey());
            json.put("extension", entry.getValue());
            array.put(json);
        }
        return array;
    }

    private static JSONObject sessionIdToJson(SessionId sessionId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", sessionId.getChatId());
        json.put("peerUid", sessionId.getPeerUid());
        json.put("sessionType", String.valueOf(sessionId.getCategory()));
        json.put("peerAppId", sessionId.getPeerAppId());
        json.put("channelId", sessionId.getChannel());
        json.put("sid", sessionId.getSid());
        return json;
    }
}
