package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.getMessageByUUID": the message of the category kept under the uuid, or a failure when
 * there is none.
 */
public class GetMessageByUUIDJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String msgUuid = jsBean().argsJson.optString("uuid");
        int category = jsBean().argsJson.optInt("category", 0);
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(10009, "msgUuid is empty");
            return;
        }
        withMessage(this, category, msgUuid, new IMClient.IMCallback<ImMessage>() {
            @Override
            public void onResult(ImMessage message) {
                answerWithMessage(GetMessageByUUIDJsHandler.this, message);
            }
        });
    }

    /**
     * Hands the message of the category kept under msgUuid to then, or fails the handler's call
     * when there is none.
     */
    static void withMessage(final BaseJsHandler handler, int category, String msgUuid, final IMClient.IMCallback<ImMessage> then) {
        IMClient.getInstance().getMessageByUuid(category, msgUuid, new IMClient.IMCallback<Object>() {
            @Override
            public void onResult(Object found) {
                if (!(found instanceof ImMessage)) {
                    handler.jsCallbackError(-1, "message not found");
                    return;
                }
                then.onResult((ImMessage) found);
            }
        });
    }

    /**
     * Answers the handler's call with the message under "message".
     */
    static void answerWithMessage(BaseJsHandler handler, ImMessage message) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", toJson(message));
        } catch (JSONException ignored) {
            // sent without it
        }
        handler.jsCallback(result);
    }

    static JSONObject toJson(ImMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgUuid", message.getMsgUuid());
        json.put("msgId", message.getMsgId());
        json.put("msgType", message.getMsgType());
        json.put("category", message.getCategory());
        json.put("chatId", message.getChatId());
        json.put("peerUid", message.getPeerUid());
        json.put("peerAppId", message.getPeerAppId());
        json.put("channel", message.getChannel());
        json.put("fromUid", message.getFromUid());
        json.put("fromName", message.getFromName());
        json.put("sts", message.getSts());
        json.put("msgStatus", message.getMsgStatus());
        json.put("sid", message.getSID());
        json.put("extension", message.getExtension());
        return json;
    }
}
