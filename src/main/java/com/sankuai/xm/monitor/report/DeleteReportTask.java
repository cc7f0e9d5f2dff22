/*
 * Runnable that asks the report database to delete entries before a given cutoff.
 */
package com.sankuai.xm.monitor.report;

import com.sankuai.xm.monitor.report.db.ReportDB;

public final class DeleteReportTask implements Runnable {

    public final ReportManager manager;
    public final long before;

    public DeleteReportTask(ReportManager manager, long before) {
        this.manager = manager;
        this.before = before;
    }

    @Override
    public void run() {
        // Holding the manager's monitor keeps deletion from interleaving with other code
        // synchronized on that manager.
        synchronized (manager) {  // 线程同步
            ReportDB.getInstance().deleteBefore(before);
        }
    }
}
