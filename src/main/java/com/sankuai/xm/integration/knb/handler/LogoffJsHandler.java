/*
 * Signs the IM client out for the page's call and answers success right after, with no result
 * checked.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.logout": signs the IM client out.
 */
public class LogoffJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        IMClient.getInstance().logout();
        jsCallback();
    }
}
