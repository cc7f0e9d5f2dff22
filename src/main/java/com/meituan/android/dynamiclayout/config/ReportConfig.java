/*
 * Holds logging and report switches as static fields and read-only getters. reportConfig registers
 * each field with HornConfigManager under namespace "mflexbox_report_config", and each callback
 * overwrites its field. shouldReportTag filters log tags against the delivered ignore set.
 */
package com.meituan.android.dynamiclayout.config;

import android.content.Context;

import com.meituan.android.dynamiclayout.utils.config.HornConfigManager;

import java.util.Set;

public final class ReportConfig {
    // log上报
    public static boolean enableDebugLogReport;
    /**
     * enableDebugLogReport, enableLogReport and enableLogan start false by Java default until
     * delivered, whereas forceEnableLogan and enableCatReport start true.
     */
    public static boolean enableLogReport;
    public static boolean enableLogan;
    public static boolean forceEnableLogan = true;
    public static boolean getEnableDebugLogReport() {
        return enableDebugLogReport;
    }

    public static boolean getEnableLogReport() {
        return enableLogReport;
    }

    public static boolean getEnableLogan() { return enableLogan; }

    public static boolean enableCatReport = true;
    public static boolean getEnableCatReport() { return enableCatReport; }
    public static boolean getForceEnableLogan() { return forceEnableLogan; }
    public static Set<String> ignoreReportLogTagList;

    /**
     * A null set reports every tag; with {"net"}, "net" gives false and "ui" gives true.
     */
    public static boolean shouldReportTag(String tag) {
        return ignoreReportLogTagList == null || !ignoreReportLogTagList.contains(tag);
    }

    /**
     * There is no applied guard here, unlike loadConfig, so each call registers all six keys
     * again.
     */
    public static void reportConfig(Context context) {
        HornConfigManager configManager = HornConfigManager.getInstance();

        // log上报
        configManager.putBoolean(context, "mflexbox_report_config", "enableLogan", (value, oldValue) -> enableLogan = value, enableLogan);

        configManager.putBoolean(context, "mflexbox_report_config", "enableDebugLogReport", (value, oldValue) -> enableDebugLogReport = value, enableDebugLogReport);

        configManager.putBoolean(context, "mflexbox_report_config", "enableLogReport", (value, oldValue) -> enableLogReport = value, enableLogReport);

        configManager.putStringSet(context, "mflexbox_report_config", "ignoreReportLogTagList", (value, oldValue) -> ignoreReportLogTagList = value, ignoreReportLogTagList);

        configManager.putBoolean(context, "mflexbox_report_config", "enableCatReport", (value, oldValue) -> enableCatReport = value, enableCatReport);

        configManager.putBoolean(context, "mflexbox_report_config", "forceEnableLogan", (value, oldValue) -> forceEnableLogan = value, forceEnableLogan);
    }
}
