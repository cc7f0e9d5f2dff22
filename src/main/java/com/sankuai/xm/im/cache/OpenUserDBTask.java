/*
 * Opens the per-user message database within the trace context captured at creation, updating the
 * proxy's current uid first.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.trace.TraceContext;
import com.sankuai.xm.base.trace.Tracing;

public final class OpenUserDBTask extends BaseDBProxy.DBTask {
    public final DBProxy proxy;
    public final TraceContext trace = Tracing.currentContext();
    public final long uid;
    public final DBInitCallback callback;

    public OpenUserDBTask(DBProxy dbproxy, long l, DBInitCallback dbinitcallback) {
        super();
        proxy = dbproxy;
        uid = l;
        callback = dbinitcallback;
    }

    @Override
    public final void run() {
        try {
            Tracing.begin(trace);
            // The current uid is replaced when it is unset or when a nonzero uid differs from it,
            // so a zero uid never overwrites a set one; the file name still comes from the uid
            // argument, e.g. 7 gives 7_message_db.db.
            if (proxy.currentUid == 0L || uid != 0L && proxy.currentUid != uid)
                proxy.currentUid = uid;
            proxy.openDatabase(uid + "_message_db.db", callback);
            Tracing.end(trace);
        } catch (Throwable e) {
            Tracing.endWithError(trace, e);
            throw e;
        }
    }
}
