package com.meituan.android.common.weaver.impl.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * "ffp.record" from a KNB page, recorded as FFPJsHandler records it for a Titans page.
 */
public class FFPJsHandlerO extends BaseJsHandler {

    @Override
    public void exec() {
        String error = FFPJsHandler.record(jsBean() == null ? null : jsBean().argsJson);
        if (error != null) {
            jsCallbackError(-1, error);
            return;
        }
        jsCallback();
    }
}
