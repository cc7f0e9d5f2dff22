/*
 * Relays the result of a history fetch to the controller, adding the session id from the query
 * params, the caller's callback and the request this task keeps.
 */
package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;

public final class HistoryQueryTask extends com.sankuai.xm.im.message.history.HistoryTask {
    public final HistoryController controller;
    public final HistoryRequest.QueryParams params;
    public final HistoryController.HistoryMessageCallback callback;
    public final HistoryNormalMsgRequest request;

    public HistoryQueryTask(HistoryController controller, HistoryNormalMsgRequest baseRequest, HistoryRequest.QueryParams params, HistoryController.HistoryMessageCallback callback, HistoryNormalMsgRequest request) {
        super(baseRequest);
        this.controller = controller;
        this.params = params;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessagesFetched(ArrayList messages, int status, int errorCode) {
        SessionId sessionId = params.sessionId;
        // The separate request field is passed on, not the base request given to the superclass.
        controller.onHistoryMessagesLoaded(status, messages, errorCode, sessionId, callback, request);
    }
}
