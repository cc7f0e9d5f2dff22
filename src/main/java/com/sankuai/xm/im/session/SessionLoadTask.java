/*
 * Loads stored sessions for the single value in serviceType, which is passed as the category
 * filter with no service filter and a since-time of 0. run converts the rows, passes the elapsed
 * time, count and type to a static helper, and delivers the list to the callback. A null callback
 * ends the task right after the query, with no conversion.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.util.List;

public final class SessionLoadTask implements Runnable {
    public final long startTime;
    public final ResultCallback callback;
    public final boolean notify;
    public final short serviceType;
    public final SessionProcessor processor;

    public SessionLoadTask(SessionProcessor processor, short serviceType, ResultCallback callback, boolean notify, long startTime) {
        this.processor = processor;
        this.serviceType = serviceType;
        this.callback = callback;
        this.notify = notify;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        List<DBSession> dbSessions = DBProxy.getInstance().getSessionCache().querySessions(new short[]{serviceType}, null, 0);
        if (callback == null) {
            return;
        }
        List<SessionEntry> sessionList = SessionProcessor.convertToSessions(processor, dbSessions, notify);
        // A null conversion result counts as size 0 but is still delivered as null.
        int size = sessionList != null ? sessionList.size() : 0;
        com.bumptech.glide.manager.b.i(System.currentTimeMillis() - startTime, size, serviceType);
        callback.onSuccess(sessionList);
    }
}
