/*
 * Writes a batch of trace beans to the report database in one transaction. The database comes from
 * the holder's field a, cast to ReportDB. Each bean is inserted or replaced through TinyORM. The
 * transaction is marked successful only after every bean has been written without throwing.
 */
package com.sankuai.xm.monitor.trace.repository;

import com.dianping.nvnetwork.w;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.monitor.report.db.ReportDB;
import com.sankuai.xm.monitor.report.db.TraceBean;

import java.util.ArrayList;
import java.util.Iterator;

public final class TraceWriteTask implements Runnable {

    public final w reportDbHolder;
    public final ArrayList traceBeans;

    public TraceWriteTask(w reportDbHolder,
                          ArrayList traceBeans) {
        this.reportDbHolder = reportDbHolder;
        this.traceBeans = traceBeans;
    }

    @Override
    public void run() {
        // The casts assume field a holds a ReportDB; if it does not, a ClassCastException is
        // thrown before any transaction begins.
        SysDBDatabase db = (SysDBDatabase) ((ReportDB) reportDbHolder.a).getDatabase();
        try {
            db.beginTransaction();
            //追踪日志落库
            Iterator iterator = traceBeans.iterator();
            while(iterator.hasNext()){
                TinyORM.getInstance().insertOrReplace(db, (TraceBean) iterator.next());
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws, so the transaction is always ended, but the success
            // mark is only set if the whole loop finished.
            db.endTransaction();
        }
    }
}
