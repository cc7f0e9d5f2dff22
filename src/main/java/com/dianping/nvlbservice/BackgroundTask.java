/*
 * Runs one of two deferred jobs, picked by an integer tag, against a single target object. Tag 1
 * checks whether an Application qualifies for storage optimization: the package must match, the
 * strategy must be enabled, the config must be enabled, twelve hours must have passed since the
 * last metrics timestamp, and app data must be at least 1100 MB. If all hold, it schedules a
 * repeating StorageGoalTask on its own thread pool. Any other tag drops the statistics_report
 * table from a ReportDB. If no handle is available or the drop throws, it instead resets the
 * database when its file exists and passes the helper check.
 */
package com.dianping.nvlbservice;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.cipstorage.StorageGoalOpt;
import com.meituan.android.cipstorage.StorageGoalTask;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.ThreadPools;
import com.sankuai.xm.base.db.DBFileHelper;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.report.db.ReportDB;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {
    /**
     * Fixed at construction; a value of 1 selects the Application job and every other value the
     * ReportDB job.
     */
    public final int taskType;
    public final Object target;

    public BackgroundTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        // taskType picks how target is cast: 1 is Application, any other value ReportDB; a
        // mismatched target throws ClassCastException. The load balancer's fetch (0) is
        // LbManager.fetchTunnels.
        switch (taskType) {
            case 1: {
                Application application = (Application) target;
                if (!TextUtils.equals(application.getPackageName(), "com.sankuai.meituan") || CIPSStrategy.isDisabled()) {
                    return;
                }
                StorageGoalOpt.StorageGoalConfig storageGoalConfig = StorageGoalOpt.settings;
                if (storageGoalConfig == null || !storageGoalConfig.enabled) {
                    return;
                }
                // An absent timestamp reads as 0, so pastTime equals the current epoch millis and
                // the twelve-hour gate passes on a first run.
                long lastMetricsTime = StorageCenter.instance(application, "mtplatform_cipsMetrics").getLong("metricsTimestamp", 0L);
                long pastTime = System.currentTimeMillis() - lastMetricsTime;
                // 12 hours
                if (pastTime >= 43200000L) {
                    StorageStatsUtil.AppStorageStats storageStats = StorageStatsUtil.getAppStorageStats(application);
                    // 1100 MB
                    if (storageStats == null || storageStats.dataBytes < 1153433600L) {
                        XLog.i("StorageGoal", "normalOptimization storageStats less 1100M dataBytes:", new Object[]{storageStats != null ? Long.valueOf(storageStats.dataBytes) : "null"});
                        return;
                    }
                    XLog.i("StorageGoal", "normalOptimization pastTime:", Long.valueOf(pastTime), "，dataBytes:", Long.valueOf(storageStats.dataBytes));
                    // Resets the shared goal status to 0 before the new task starts.
                    StorageGoalOpt.goalStatus = 0;
                    ScheduledExecutorService threadExecutor = ThreadPools.newScheduledThreadPool("StorageGoalOpt");
                    // First run after 5 seconds, then every 5 minutes (300000 ms); the task is
                    // handed the executor that runs it.
                    threadExecutor.scheduleAtFixedRate(new StorageGoalTask(lastMetricsTime, application, threadExecutor), 5000L, 300000L, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
            default: {
                ReportDB reportDB = (ReportDB) target;
                try {
                    DatabaseHandle db = reportDB.getDatabase();
                    if (db != null) {
                        ((SysDBDatabase) db).execSQL("drop table statistics_report");
                        return;
                    }
                } catch (Exception e) {
                    Logger.error("ReportDB", e);
                }
                Context context = reportDB.context;
                if (context != null) {
                    File dbFile = context.getDatabasePath("dx_sdk_statistics_report.db");
                    // All three conditions must hold, so a missing or failing database file is
                    // left untouched.
                    if (dbFile != null && dbFile.exists() && DBFileHelper.check(dbFile)) {
                        reportDB.resetDatabase(reportDB.context);
                    }
                }
            }
        }
    }
}
