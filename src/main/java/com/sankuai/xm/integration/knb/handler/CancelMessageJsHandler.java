/*
 * Withdraws one message for a web page. The uuid is checked first, then
 * GetMessageByUUIDJsHandler.withMessage looks the message up and it goes to the IM client's
 * cancelMessage. The withdrawn message is sent back in the same shape that dxsdk.getMessageByUUID
 * answers. Any failing step ends the call with an error.
 */
package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * "dxsdk.cancelMessage": withdraws the kept message uuid of the category from its chat
 * (isAdminCancel for an admin's withdrawal) and answers with it; fails without the IM's link.
 */
public class CancelMessageJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String msgUuid = jsBean().argsJson.optString("uuid");
        // optString without a default gives an empty string for a missing key, so an absent uuid
        // is refused here too, before any lookup.
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(-1, "msgUuid cannot be null");
            return;
        }
        final boolean isAdminCancel = jsBean().argsJson.optBoolean("isAdminCancel", false);
        int category = jsBean().argsJson.optInt("category", 0);
        // withMessage fails the call itself when nothing is kept, so this onResult only ever sees
        // a found message.
        GetMessageByUUIDJsHandler.withMessage(this, category, msgUuid, new IMClient.IMCallback<ImMessage>() {
            @Override
            public void onResult(ImMessage message) {
                IMClient.getInstance().cancelMessage(message, isAdminCancel, new Callback<ImMessage>() {
                    @Override
                    public void onSuccess(ImMessage cancelled) {
                        GetMessageByUUIDJsHandler.answerWithMessage(CancelMessageJsHandler.this, cancelled);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        jsCallbackError(code, message);
                    }
                });
            }
        });
    }
}
