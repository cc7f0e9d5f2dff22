package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

/**
 * "dxsdk.leaveSession": the page no longer shows the chat; another chat opened since stays open.
 */
public class LeaveSessionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        SessionId sessionId = JoinSessionJsHandler.sessionIdOrFail(this);
        if (sessionId == null) {
            return;
        }
        IMClient.getInstance().getSessionManager().leaveSession(sessionId);
        jsCallback();
    }
}
