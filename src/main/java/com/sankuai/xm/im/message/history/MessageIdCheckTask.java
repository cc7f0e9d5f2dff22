/*
 * Once the earliest timestamp for a session is resolved, decides whether a history query by
 * message id is still needed. If it is, the query is started through the controller with a
 * start-time and message-id pair.
 */
package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.Collections;

public final class MessageIdCheckTask extends IMClient.IMCallback<Long> {
    public final long startTimestamp;
    public final HistoryController controller;
    public final HistoryRequest.QueryParams params;
    public final SessionId sessionId;
    public final long msgId;
    public final HistoryController.HistoryMessageCallback callback;

    public MessageIdCheckTask(HistoryController controller, long st, HistoryRequest.QueryParams params, SessionId sessionId, long msgId, HistoryController.HistoryMessageCallback callback) {
        this.controller = controller;
        this.startTimestamp = st;
        this.params = params;
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    public final void onTimestampResolved(Long earliestTimestamp) {
        long st = Math.max(0L, startTimestamp);
        // A negative result makes the query ask for the chatTs field; zero skips both branches, so
        // the start time is used as given.
        if (earliestTimestamp < 0L) {
            params.setFields(Collections.singletonList("chatTs"));
            com.google.android.datatransport.runtime.dagger.internal.d.v("HistoryController::queryMessageHistoryByID: request for chatTs: %s.", sessionId);
        } else if (earliestTimestamp > 0L) {
            st = Math.max(st, earliestTimestamp + 1);
            long msgSts = MessageUtils.msgIdToStamp(msgId);
            com.google.android.datatransport.runtime.dagger.internal.d.v("HistoryController::queryMessageHistoryByID: request is not need, url: %s, st: %s, mid: %s, msgSts: %s, earliest: %s.", params.url, startTimestamp, msgId, msgSts, earliestTimestamp);
            // Example: earliest 1000 and start 500 give st 1001. A message stamp of 1000 or less,
            // or any stamp below st, ends in an empty success and no query is made.
            if (msgSts <= earliestTimestamp || msgSts < st) {
                callback.onSuccess(sessionId, Collections.emptyList(), false);
                return;
            }
        }
        // The pair is sent in order as start time, then message id, and st is never negative.
        params.putLongArray("st-msgidB", new long[]{st, msgId});
        // Results reach the caller through a wrapper around its callback.
        HistoryCallbackWrapper messageCallback = new HistoryCallbackWrapper(callback, true);
        controller.queryHistory(params, sessionId, messageCallback);
    }
}
