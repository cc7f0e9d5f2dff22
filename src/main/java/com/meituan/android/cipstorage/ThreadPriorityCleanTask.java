/*
 * Lowers the running thread to background priority, runs the business cleaners in a fixed order,
 * then the cache clean and the access report, and restores the old priority however the run ends.
 * Every step needs the custom policies from the global config; without them nothing is cleaned or
 * reported.
 */
package com.meituan.android.cipstorage;

import android.os.Process;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.Map;

/**
 * The delayed part of a dio clean, run at background priority on the clean scheduler: the
 * cleaners of every business the policies name (knb only when it was not cleaned at once), the
 * mini-game cache, then the access report.
 */
@RequiresApi(api = 26)
public final class ThreadPriorityCleanTask implements Runnable {
    /**
     * The cleaners run in this order; knb is the only entry that run() may skip.
     */
    private static final String[] BUSINESSES = {"mgc", "mgc_dio", "mmp", "mrn", "msc", "knb"};

    public final boolean isReBack;
    public final DioAccessTracker accessTracker;
    public final DioCleanerManager cleanerManager;
    public final CacheCleaner cacheCleaner;
    public final boolean knbCleaned;

    public ThreadPriorityCleanTask(boolean isReBack, DioAccessTracker accessTracker, DioCleanerManager cleanerManager,
                                   CacheCleaner cacheCleaner, boolean knbCleaned) {
        this.isReBack = isReBack;
        this.accessTracker = accessTracker;
        this.cleanerManager = cleanerManager;
        this.cacheCleaner = cacheCleaner;
        this.knbCleaned = knbCleaned;
    }

    @Override
    public void run() {
        // Read before any change so the finally block can put the thread back at the priority it
        // had.
        int priority = Process.getThreadPriority(Process.myTid());
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Map<String, StrategyConfig.CleanPolicy> policies = CipsGlobals.config.getCustomPolicies();
            if (policies == null) {
                // Missing policies end the run before any cleaner, the cache clean or the report,
                // though the finally block still restores the priority.
                return;
            }
            for (String business : BUSINESSES) {
                if (knbCleaned && "knb".equals(business)) {
                    continue;
                }
                DioCleanerManager.runCleaner(business, cleanerManager, policies);
            }
            cacheCleaner.cleanCache(isReBack);
            accessTracker.reportAccessStatsAll(policies);
        } catch (Throwable e) {
            // Any failure, including one thrown by a single cleaner, stops the rest of the
            // sequence; it is only logged.
            XLog.e("DioCleanerManager", "dio clean error:", e.getLocalizedMessage());
        } finally {
            Process.setThreadPriority(priority);
        }
    }
}
