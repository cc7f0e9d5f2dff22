package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.business.proto.im.JsonConverter;

/**
 * "dxsdk.unregisterEvent": the IM client's events of the type (and channel) that registerEvent
 * started are no longer published; fails when none were.
 */
public class UnregisterEventJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String type = jsBean().argsJson.optString("type");
        short channel = JsonConverter.getChannel(jsBean().argsJson);
        Object listener = RegisterEventJsHandler.REGISTERED.remove(RegisterEventJsHandler.keyOf(type, channel));
        if (listener == null) {
            jsCallbackError(10009, "not registered:" + type);
            return;
        }
        if (listener instanceof IMClient.ConnectListener) {
            IMClient.getInstance().removeConnectListener((IMClient.ConnectListener) listener);
        } else {
            IMClient.getInstance().unregisterMessageListener(channel, (IMClient.ReceiveMessageListener) listener);
        }
        jsCallback();
    }
}
