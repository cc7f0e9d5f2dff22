package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

/**
 * "dxsdk.sendPubOpposite": the user has read the public chat up to time (10009 for no positive
 * time).
 */
public class SendPubOppositeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        long time = jsBean().argsJson.optLong("time", 0L);
        if (time <= 0) {
            jsCallbackError(10009, "time param error");
            return;
        }
        IMClient.getInstance().sendPubOpposite(sessionId, time);
        jsCallback();
    }
}
