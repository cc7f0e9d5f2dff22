/*
 * A Runnable that carries one throwable and one activity name and, when run, passes both to
 * CrashReporterManager.reportCrash with false.
 */
package com.sankuai.waimai.foundation.utils.log;

public final class CrashReportTask implements Runnable {

    public final Throwable throwable;
    public final String activityName;

    public CrashReportTask(String activityName, Throwable throwable) {
        this.throwable = throwable;
        this.activityName = activityName;
    }

    @Override
    public final void run() {
        com.meituan.crashreporter.CrashReporterManager.reportCrash(throwable, activityName, false);
    }
}
