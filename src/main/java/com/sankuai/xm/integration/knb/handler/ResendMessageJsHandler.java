package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;


/**
 * "dxsdk.resendMessage": sends again the kept message of the category under the uuid (one whose
 * sending failed) and answers with its new status.
 */
public class ResendMessageJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String msgUuid = jsBean().argsJson.optString("uuid");
        int category = jsBean().argsJson.optInt("category", 0);
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(-1, "msgUuid is empty");
            return;
        }
        GetMessageByUUIDJsHandler.withMessage(this, category, msgUuid, new IMClient.IMCallback<ImMessage>() {
            @Override
            public void onResult(ImMessage message) {
                IMClient.getInstance().sendMessage(message, true);
                GetMessageByUUIDJsHandler.answerWithMessage(ResendMessageJsHandler.this, message);
            }
        });
    }
}
