package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.setAllowBackgroundLogin": whether the IM client may sign in while the app is in the
 * background. Fails before dxsdk.init.
 */
public class AllowBackgroundLoginJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        com.sankuai.xm.login.c client = IMClient.getInstance().getLoginClient();
        if (client == null) {
            jsCallbackError(-1, "IM not initialized");
            return;
        }
        client.setAllowBackgroundLogin(jsBean().argsJson.optBoolean("allow", false));
        jsCallback();
    }
}
