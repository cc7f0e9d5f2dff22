package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.loginCancel": gives up the sign-in that has not connected yet.
 */
public class CancelLoginJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        IMClient.getInstance().cancelLogin();
        jsCallback();
    }
}
