package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.resendMessage": sends again the kept message of the category under msgUuid (one whose
 * sending failed) and answers with its new status.
 */
public class ResendMessageJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String msgUuid = jsBean().argsJson.optString("msgUuid");
        int category = jsBean().argsJson.optInt("category", 0);
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(-1, "msgUuid is empty");
            return;
        }
        IMClient.getInstance().getMessageByUuid(category, msgUuid, new IMClient.IMCallback<Object>() {
            @Override
            public void onResult(Object found) {
                if (!(found instanceof ImMessage)) {
                    jsCallbackError(-1, "message not found");
                    return;
                }
                ImMessage message = (ImMessage) found;
                IMClient.getInstance().sendMessage(message, true);
                JSONObject result = new JSONObject();
                try {
                    result.put("message", GetMessageByUUIDJsHandler.toJson(message));
                } catch (JSONException ignored) {
                    // sent without it
                }
                jsCallback(result);
            }
        });
    }
}
