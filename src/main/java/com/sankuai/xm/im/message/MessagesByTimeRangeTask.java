/*
 * Loads one session's messages between two stamps from the local database and reports them as a
 * success. The start is raised to the session's minimum stamp, and an empty range returns an empty
 * list at once. When the first query holds deleted rows, a second query with twice the limit
 * replaces it. The rows then go through MessageManager.processMessages with the stamp range from
 * queryStampRange and are cut down by getUnDeleteMessages. Both exits report through
 * CallbackUtils.onSuccess.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.tinyorm.ValueHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.SessionProcessor;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.Collections;
import java.util.List;

/**
 * 读取时间段内的消息
 */
public final class MessagesByTimeRangeTask implements Runnable {
    public MessagesByTimeRangeTask(MessageManager processor, SessionId sessionId, long startStamp, long endStamp, ResultCallback callback, int limit) {
        this.processor = processor;
        this.sessionId = sessionId;
        this.startStamp = startStamp;
        this.endStamp = endStamp;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public void run() {
        // The results are discarded; these calls throw NullPointerException early if processor or
        // the session processor is null.
        processor.getClass();
        IMClient.getInstance().getSessionProcessor().getClass();
        long lo = SessionProcessor.getMinStamp(sessionId);
        long currentStartStamp = startStamp;

        // Example: start 100 and session minimum 250 give a query from 250. A minimum of 0 or less
        // leaves the start unchanged.
        if (lo > 0 && lo > currentStartStamp) {
            currentStartStamp = lo;
        }

        // Example: an effective start of 300 and an end of 200 give an empty list with no query.
        // An end of 0 or less skips this exit.
        if (currentStartStamp > endStamp && endStamp > 0) {
            CallbackUtils.onSuccess(callback, Collections.emptyList());
            return;
        }

        List<CachedMessage> dbMessages = DBProxy.getInstance().getMessageDBProxy().queryMessagesByTimeRange(sessionId, currentStartStamp, endStamp, limit, (short) 0);
        List<CachedMessage> relateMessages = dbMessages;
        // 有已删除的消息时多取一些，保证过滤后的数量
        if (MessageUtils.haveDeleteMessage(dbMessages)) {
            // Example: limit 20 queries up to 40 rows, so filtering out deleted ones still leaves
            // enough.
            relateMessages = DBProxy.getInstance().getMessageDBProxy().queryMessagesByTimeRange(sessionId, currentStartStamp, endStamp, limit * 2, (short) 0);
        }

        List<ImMessage> result = Collections.emptyList();
        if (!CollectionUtils.isEmpty(relateMessages)) {
            // Seeded at the extremes, MAX_VALUE for min and 0 for max, for queryStampRange to fill
            // in for this session and end stamp.
            ValueHolder<Long> min = new ValueHolder<>(Long.MAX_VALUE);
            ValueHolder<Long> max = new ValueHolder<>(0L);
            MessageManager.queryStampRange(processor, sessionId, endStamp, min, max);

            long maxStamp = max.getValue();
            long minStamp = min.getValue();
            List<ImMessage> messages = MessageManager.processMessages(processor, relateMessages, sessionId, minStamp, maxStamp);

            result = MessageUtils.getUnDeleteMessages(messages, limit);
        }

        StringBuilder sb = new StringBuilder("MessageProcessor::getMessagesByTimeRange messages:");
        sb.append(result.size())
                .append(" sessionid:")
                .append(sessionId.getKey())
                .append(" start:")
                .append(currentStartStamp)
                .append(" endStamp:")
                .append(endStamp)
                .append(" limit:")
                .append(limit)
                .append(" direction:")
                .append(0);
        // The logged direction 0 matches the (short) 0 passed to both queries.
        com.google.android.datatransport.runtime.dagger.internal.d.v(sb.toString());

        CallbackUtils.onSuccess(callback, result);
    }

    public final SessionId sessionId;
    public final long startStamp;
    public final long endStamp;
    public final ResultCallback callback;
    public final int limit;
    public final MessageManager processor;
}
