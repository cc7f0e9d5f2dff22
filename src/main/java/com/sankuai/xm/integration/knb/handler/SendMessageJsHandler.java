package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.sendMessage": sends the page's text message to the chat it names and answers with the
 * message as kept (its uuid and status). Only text messages (msgType 1) are sent from a page.
 */
public class SendMessageJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        ImMessage message = textMessageOf(jsBean().argsJson);
        if (message == null) {
            jsCallbackError(10009, "bad session or message");
            return;
        }
        if (IMClient.getInstance().sendMessage(message, false) != 0) {
            jsCallbackError(-1, "send failed");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("message", GetMessageByUUIDJsHandler.toJson(message));
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }

    /**
     * The text message of the call (its session fields and text), or null when the session is
     * bad or the type is not text.
     */
    static ImMessage textMessageOf(JSONObject args) {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOf(args);
        if (sessionId == null || args.optInt("msgType", 1) != 1 || !args.has("text")) {
            return null;
        }
        TextMessage message = TextMessage.create(args.optString("text"));
        message.setChatId(sessionId.getChatId());
        message.setPeerUid(sessionId.getPeerUid());
        message.setCategory(sessionId.getCategory());
        message.setPeerAppId(sessionId.getPeerAppId());
        message.setChannel(sessionId.getChannel());
        message.setSID(sessionId.getSid());
        message.setExtension(args.optString("extension", null));
        return message;
    }
}
