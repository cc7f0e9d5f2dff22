package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONObject;

/**
 * "dxsdk.updateLocalMessage": replaces the extension of the message of the category kept under
 * the uuid on this device (nothing is sent) and answers with the message.
 */
public class UpdateLocalMsgJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        final JSONObject args = jsBean().argsJson;
        String msgUuid = args.optString("uuid");
        if (TextUtils.isEmpty(msgUuid) || !args.has("extension")) {
            jsCallbackError(10009, "msgUuid or extension is empty");
            return;
        }
        GetMessageByUUIDJsHandler.withMessage(this, args.optInt("category", 0), msgUuid, new IMClient.IMCallback<ImMessage>() {
            @Override
            public void onResult(ImMessage message) {
                message.setExtension(args.optString("extension"));
                IMClient.getInstance().insertLocalMessage(message);
                GetMessageByUUIDJsHandler.answerWithMessage(UpdateLocalMsgJsHandler.this, message);
            }
        });
    }
}
