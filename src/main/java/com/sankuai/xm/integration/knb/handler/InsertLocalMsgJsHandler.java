package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.insertLocalMessage": adds the page's text message to its chat on this device only
 * (nothing is sent) and answers with the message as kept.
 */
public class InsertLocalMsgJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        ImMessage message = SendMessageJsHandler.textMessageOf(jsBean().argsJson);
        if (message == null) {
            jsCallbackError(10009, "bad session or message");
            return;
        }
        IMClient.getInstance().insertLocalMessage(message, new IMClient.IMCallback<Object>() {
            @Override
            public void onResult(Object kept) {
                JSONObject result = new JSONObject();
                try {
                    result.put("message", GetMessageByUUIDJsHandler.toJson((ImMessage) kept));
                } catch (JSONException ignored) {
                    // sent without it
                }
                jsCallback(result);
            }
        });
    }
}
