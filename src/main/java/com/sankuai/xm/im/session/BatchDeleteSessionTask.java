/*
 * Deletes a batch of sessions from local storage. The session rows are removed first, and only if
 * that succeeds is each session's in-memory cache and stored messages cleared inside one database
 * transaction. It then reports a result per session, completes the caller's callback and
 * broadcasts the deleted sessions built from the rows the session cache returned. If the row
 * delete fails, no messages are touched: every session is reported with code 10019 and the
 * callback fails with that code.
 */
package com.sankuai.xm.im.session;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.callback.CallbackUtils;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量删除会话
 */
public final class BatchDeleteSessionTask implements Runnable {
    public final SessionProcessor processor;
    public final ArrayList<SessionId> sessionIds;
    public final SessionCallbacks.CleanSessionCallback callback;

    public BatchDeleteSessionTask(SessionProcessor processor, ArrayList<SessionId> sessionIds, SessionCallbacks.CleanSessionCallback callback) {
        this.processor = processor;
        this.sessionIds = sessionIds;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DBProxy proxy = DBProxy.getInstance();
        // The rows returned in this result are kept until the end, where they are converted into
        // the entries sent to listeners.
        ResultHolder result = proxy.getSessionCache().deleteSessions(sessionIds);
        if (result.isSuccess()) {
            DatabaseHandle db = proxy.getDatabase();
            // All per-session cache and message clears run between this begin and the end after
            // the loop, so they are grouped in one transaction.
            BaseDBProxy.beginTransaction(db);
            for (SessionId sessionId : sessionIds) {
                SessionProcessor.clearSessionCache(sessionId);
                proxy.getMessageCache().clearMessages(sessionId, Long.MAX_VALUE);
            }
            BaseDBProxy.setTransactionSuccessful(db);
            BaseDBProxy.endTransaction(db);
            d.v("SessionProcessor::deleteLocalSession success session:%s", sessionIds);
            for (SessionId sessionId : sessionIds) {
                SessionProcessor.reportDeleteResult(sessionId, 1, 0);
            }
            // The caller is completed before listeners hear about the deletion. ResultHolder is
            // used here without a type argument, so the result needs a cast to List.
            CallbackUtils.onSuccess(callback, null);
            List<SessionEntry> sessions = MessageUtils.dbSessionToSession((List) result.getResult());
            SessionProcessor.notifySessionsDeleted(sessions);
        } else {
            d.l("SessionProcessor::deleteLocalSession fail session:%s", sessionIds);
            for (SessionId sessionId : sessionIds) {
                SessionProcessor.reportDeleteResult(sessionId, 1, 10019);
            }
            CallbackUtils.onFailure(callback, 10019, "\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25");
        }
    }
}
