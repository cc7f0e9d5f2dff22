/*
 * Holds the shared report executor and the cached app start time, and queues each pair of param
 * maps as a BabelReportTask on that executor.
 */
package com.sankuai.meituan.player.report;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class ReportDispatcher {
    public static final ExecutorService reportExecutor = JarvisExecutors.createDefaultExecutor("mtvod_babel_report");
    /**
     * Stays 0 until CoreSystemMetricsMap first computes it; volatile so report threads see the
     * cached value.
     */
    public static volatile long appUpTime;

    public static void submit(HashMap hashMap, HashMap hashMap2) {
        BabelReportTask babelReportTask = new BabelReportTask(hashMap, hashMap2);
        reportExecutor.execute(babelReportTask);
    }
}
