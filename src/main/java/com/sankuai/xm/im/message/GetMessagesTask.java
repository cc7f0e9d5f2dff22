/*
 * Loads one page of a session's messages from the local database and passes it to the callback.
 * The lower bound is raised to the session's start stamp when that stamp is later. If the page
 * contains deleted messages, the query is repeated with twice the limit, so that up to limit
 * messages can remain after deleted ones are filtered out. Rows are converted to ImMessage using a
 * stamp range that MessageManager.fillStampRange fills in.
 */
package com.sankuai.xm.im.message;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.tinyorm.ValueHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.Collections;
import java.util.List;

public final class GetMessagesTask implements Runnable {

    public final MessageManager processor;
    public final SessionId sessionId;
    public final long fromStamp;
    public final long endStamp;
    public final ResultCallback callback;
    public final int limit;

    public GetMessagesTask(MessageManager processor, SessionId sessionId, long fromStamp, long endStamp, ResultCallback callback, int limit) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.fromStamp = fromStamp;
        this.endStamp = endStamp;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public final void run() {
        SessionId temp = sessionId;
        long seqId = IMClient.getInstance().getSessionProcessor().getSessionStartStamp(sessionId);
        long startStamp = fromStamp;
        // startStamp becomes seqId when seqId is positive and fromStamp is either 0 (no lower
        // bound) or earlier. For example, fromStamp 100 and seqId 250 give 250, while fromStamp
        // 300 and seqId 250 keep 300.
        if (seqId > 0 && (fromStamp == 0 || seqId > fromStamp)) {
            startStamp = seqId;
        }

        // An endStamp of 0 counts as unbounded. Otherwise an empty window returns an empty list
        // without a query; for example, start 250 and end 200 return nothing.
        if (startStamp > endStamp && endStamp > 0) {
            CallbackUtils.onSuccess(callback, Collections.<ImMessage>emptyList());
            return;
        }
        List<CachedMessage> ret = DBProxy.getInstance().getMessageDBProxy().queryMessages(sessionId, endStamp, startStamp, limit);
        // The larger query leaves room for non-deleted rows that the deleted ones would otherwise
        // have pushed out of the page.
        if (MessageUtils.haveDeleteMessage(ret)) {
            ret = DBProxy.getInstance().getMessageDBProxy().queryMessages(sessionId, endStamp, startStamp, 2 * limit);
        }

        List<ImMessage> result = Collections.emptyList();
        if (!CollectionUtils.isEmpty(ret)) {
            // The range starts at Long.MAX_VALUE and 0 as placeholders until fillStampRange writes
            // the real bounds.
            ValueHolder<Long> begin = new ValueHolder<>(Long.MAX_VALUE);
            ValueHolder<Long> end = new ValueHolder<>(0L);
            MessageManager.fillStampRange(processor, sessionId, endStamp, begin, end);
            result = MessageManager.toImMessages(processor, ret, sessionId, begin.getValue(), end.getValue());
            // Removes deleted messages and trims the list back to at most limit entries, because
            // the second query may have returned up to 2 * limit rows.
            result = MessageUtils.getUnDeleteMessages(result, limit);
        }

        d.v("MessageProcessor::getMessages messages size: %s sessionId: %s endStamp: %s, limit: %s, dbQueue: %s", result.size(), temp.getKey(), endStamp, limit, false);
        CallbackUtils.onSuccess(callback, result);
    }
}
