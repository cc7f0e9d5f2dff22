package com.sankuai.xm.integration.knb.handler;

import android.content.Context;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.init": opens the IM client for the app id that the page passes; a client already open
 * stays as it is.
 */
public class IMInitJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        short appId = (short) jsBean().argsJson.optInt("appId", 0);
        Context context = getJsHost() == null ? null : getJsHost().getContext();
        if (appId <= 0 || context == null) {
            jsCallbackError(10009, "bad appId or no context");
            return;
        }
        if (IMClient.getInstance().init(context, appId)) {
            jsCallback();
        } else {
            jsCallbackError(-1, "init failed");
        }
    }
}
