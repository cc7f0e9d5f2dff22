package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.updateLocalMessage": replaces the extension of the message of the category kept under
 * msgUuid on this device (nothing is sent) and answers with the message.
 */
public class UpdateLocalMsgJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        final JSONObject args = jsBean().argsJson;
        String msgUuid = args.optString("msgUuid");
        if (TextUtils.isEmpty(msgUuid) || !args.has("extension")) {
            jsCallbackError(-1, "msgUuid or extension is empty");
            return;
        }
        IMClient.getInstance().getMessageByUuid(args.optInt("category", 0), msgUuid, new IMClient.IMCallback<Object>() {
            @Override
            public void onResult(Object found) {
                if (!(found instanceof ImMessage)) {
                    jsCallbackError(-1, "message not found");
                    return;
                }
                ImMessage message = (ImMessage) found;
                message.setExtension(args.optString("extension"));
                IMClient.getInstance().insertLocalMessage(message);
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
