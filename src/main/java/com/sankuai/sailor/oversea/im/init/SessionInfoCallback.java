/*
 * Opens the chat view once a session lookup reports back through onValue. It ignores the delivered
 * value and passes the activity, session id, response and chat type captured at construction to
 * ImSessionManager.openChatView.
 */
package com.sankuai.sailor.oversea.im.init;

import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.xm.im.MainThreadConsumer;
import com.sankuai.xm.im.session.SessionId;

public final class SessionInfoCallback extends MainThreadConsumer {
    public final ImSessionManager sessionManager;
    public final IMLoadingActivity activity;
    public final SessionId sessionId;
    public final BaseResponse response;
    public final int chatType;

    public SessionInfoCallback(ImSessionManager sessionManager, IMLoadingActivity activity, SessionId sessionId, BaseResponse baseResponse, int chatType) {
        this.sessionManager = sessionManager;
        this.activity = activity;
        this.sessionId = sessionId;
        this.response = baseResponse;
        this.chatType = chatType;
    }

    @Override  // com.sankuai.xm.im.MainThreadConsumer
    public final void onValue(Object obj) {
        this.sessionManager.openChatView(this.activity, this.sessionId, this.response, this.chatType);
    }
}
