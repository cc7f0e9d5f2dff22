/*
 * Sends parsed report data to Sniffer. Smell reports always go out at once. Normal reports go
 * through reportScheduled, which checks the schedule_report rule and either reports them
 * immediately or merges them into pendingReports, where a lazily started scheduler running
 * FlushTask drains them.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ReportDispatcher {
    /**
     * Keyed by business_module_pageName_type and shared with FlushTask, which reports every entry
     * and then clears the map.
     */
    public static final ConcurrentHashMap<String, ReportDataParse.ReportData> pendingReports = new ConcurrentHashMap<>();
    public static ScheduledExecutorService flushScheduler;

    public static void reportNormal(ReportDataParse.ReportData reportData) {
        if (SkyeyeManager.enabled) {
            System.out.println(String.format("Bussiness-Monitor:Report-Pass:normal:[module:%s],[belongpage:%s],[type:%s],[data:%s],[weight:%d]", reportData.module, reportData.pageName, reportData.type, reportData.reportJson, reportData.weight));
        }
        Sniffer.normal(reportData.business,reportData.module,reportData.pageName,reportData.type, reportData.reportJson,
                reportData.weight, null);
    }

    public static void reportScheduled(ReportDataParse.ReportData reportData) {
        RuleManager ruleManager = RuleManager.getInstance();
        // When the rule does not allow scheduled reporting, each report is sent at once with its
        // own weight.
        if (!ruleManager.shouldReport("schedule_report", false)) {
            reportNormal(reportData);
        } else {
            String key = reportData.business + "_" + reportData.module + "_" + reportData.pageName + "_" + reportData.type;
            ReportDataParse.ReportData dataInMap = pendingReports.get(key);
            // A duplicate only raises the stored entry's weight, and its own payload is dropped;
            // three identical reports within one period leave one entry whose weight is its
            // starting weight plus 2.
            if (dataInMap != null) {
                dataInMap.setWeight(dataInMap.weight + 1);
                pendingReports.put(key, dataInMap);
            } else {
                pendingReports.put(key, reportData);
            }

            // The scheduler is created on the first aggregated report, or again after a shutdown;
            // the first flush runs one period later and then every period seconds.
            if (flushScheduler == null || flushScheduler.isShutdown()) {
                int period = RuleManager.getInstance().getLimit();
                flushScheduler = JarvisExecutors.createScheduledPool(1, "skyeye_sniffer");
                flushScheduler.scheduleAtFixedRate(new FlushTask(period), period, period,  TimeUnit.SECONDS);
            }

        }
    }

    public static void reportSmell(ReportDataParse.ReportData reportData) {
        if (SkyeyeManager.enabled) {
            System.out.println("Bussiness-Monitor:Report-Pass:smell:" + "[module:" + reportData.module + "],[belongpage:" + reportData.pageName + "],[type:" + reportData.type + "],[data:" + reportData.reportJson + "]");
        }
        // Smell reports carry the describe text and a fixed count of 1.
        Sniffer.smell(reportData.business,reportData.module,reportData.pageName,reportData.type, reportData.describe, reportData.reportJson, 1L, null);
    }
}
