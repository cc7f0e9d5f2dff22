package com.sankuai.xm.monitor.report;

import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.report.db.ReportBean;
import com.sankuai.xm.monitor.report.db.ReportDB;

import java.util.List;
import java.util.Map;

/**
 * The IM SDK's statistics reports: report builds one (EleReportBuilder) and keeps it in the
 * statistics database until the ReportTask, started by the first report, has sent it. Sent
 * reports are dropped; after a failed run they wait for the next one, and those older than
 * MAX_AGE are dropped unsent.
 */
public final class ReportManager {
    public static final long REPORT_INTERVAL = 60_000L;
    public static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    private static final ReportManager INSTANCE = new ReportManager();

    private final EleReportBuilder builder = new EleReportBuilder();
    private final ReportTask task = new ReportTask(REPORT_INTERVAL);
    private boolean started;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the report named name with its values until it is sent; false when it cannot be
     * built (no IM client yet) or kept.
     */
    public boolean report(String name, Map<String, Object> values) {
        ReportBean bean = builder.buildReport(name, values);
        if (bean == null || !ReportDB.getInstance().insert(bean)) {
            return false;
        }
        synchronized (this) {
            if (!started) {
                started = true;
                task.schedule(0L);
            }
        }
        return true;
    }

    public void onReportSuccess(List<ReportBean> beans) {
        ReportDB.getInstance().delete(beans);
    }

    public void onReportFailure(List<ReportBean> beans) {
        Logger.warn("ReportManager", "ReportManager::onReportFailure:: kept for the next run, count=" + beans.size());
    }

    /**
     * The end of a run that sent no full batch; a failed one drops the reports older than MAX_AGE.
     */
    public void onReportFinished(boolean success) {
        if (!success) {
            new DeleteReportTask(this, System.currentTimeMillis() - MAX_AGE).run();
        }
    }
}
