package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.recordDuration": the longest voice message that may be recorded, in seconds; only a
 * positive duration is taken (else 10009).
 */
public class AudioMaxDurationJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        int duration = jsBean().argsJson.optInt("duration", 0);
        if (duration <= 0) {
            jsCallbackError(10009, "duration param error");
            return;
        }
        IMClient.setRecordDuration(duration);
        jsCallback();
    }
}
