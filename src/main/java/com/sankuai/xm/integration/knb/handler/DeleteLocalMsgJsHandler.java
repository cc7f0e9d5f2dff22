package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * "dxsdk.deleteLocalMessage": removes the message kept under the uuid from this device; nothing is
 * sent. Fails when no such message is kept.
 */
public class DeleteLocalMsgJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String msgUuid = jsBean().argsJson.optString("uuid");
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(10009, "msgUuid is empty");
            return;
        }
        ImMessage message = new ImMessage();
        message.setMsgUuid(msgUuid);
        IMClient.getInstance().deleteLocalMessage(message, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                jsCallback();
            }

            @Override
            public void onFailure(int code, String msg) {
                jsCallbackError(code, msg);
            }
        });
    }
}
