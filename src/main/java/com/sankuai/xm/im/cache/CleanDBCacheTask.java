/*
 * Drops the current user's message database. On run it resumes the trace context captured at
 * creation, closes the database thread, closes the current database and deletes the file named for
 * the current uid. The callback gets success in a finally block, so it fires even when closing or
 * deleting throws; a null callback is skipped.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBCallback;
import com.sankuai.xm.base.trace.TraceContext;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.threadpool.scheduler.ThreadScheduler;

public final class CleanDBCacheTask extends BaseDBProxy.DBTask {
    public final DBCallback callback;
    public final DBProxy proxy;
    /**
     * Captured on the constructing thread, so work that runs later on the database thread joins
     * the same trace.
     */
    public final TraceContext trace = Tracing.currentContext();

    public CleanDBCacheTask(DBProxy dbproxy, DBCallback l1) {
        super();
        proxy = dbproxy;
        callback = l1;
    }

    @Override
    public final void run() {
        try {
            Tracing.begin(trace);
            com.google.android.datatransport.runtime.dagger.internal.d.v("DBProxy::cleanDBCache, mUser = " + proxy.currentUid
                    + ",handled = " + proxy.handled);
            try {
                com.google.android.datatransport.runtime.dagger.internal.d.l("DBProxy::db closeDBThread");
                ThreadScheduler.getInstance().closeDBThread();
                proxy.closeDatabase(proxy.currentDatabase);
                proxy.deleteDatabase(proxy.getDatabaseName(proxy.currentUid), null);
            } finally {
                if (callback != null)
                    callback.onSuccess(null);
                Tracing.end(trace);
            }
        } catch (Throwable e) {
            Tracing.endWithError(trace, e);
            throw e;
        }
    }
}
