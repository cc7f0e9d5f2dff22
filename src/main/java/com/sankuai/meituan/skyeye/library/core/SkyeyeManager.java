/*
 * Static entry point for business monitoring. init must run first: it stores the application and
 * the info provider, registers activity tracking and initialises Horn. It also starts the
 * MonitorRuntime executor and installs the risk callback on RuleManager. report and reportPassport
 * go through a lazily created SkyeyeMonitorImpl.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.meituan.Lifecycle.AppForegroundMonitor;
import com.sankuai.sailor.ability.common.SkyeyeInfoProvider;

import java.util.Map;

/**
 * 初始化业务监控参数，并提供上报入口
 */
public final class SkyeyeManager {
    /**
     * Checked by FlushTask and ReportDispatcher before they print their debug lines.
     */
    public static boolean enabled = false;
    public static Application application;
    public static SkyeyeMonitorImpl monitor;
    public static SkyeyeInfoProvider appInfo;
    public static ProcessInfo processInfo;
    /**
     * Default value; init replaces it with the business product name.
     */
    public static String productName = "skyeye_product_android";

    public static String getProductName() {
        return productName;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SkyeyeManager.enabled = enabled;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The shared SkyeyeMonitorImpl is created on first use and checked again under the class lock,
     * so concurrent first callers get one instance.
     */
    public static ISkyeyeMonitor getMonitor() {
        if (monitor == null) {
            synchronized (SkyeyeManager.class) {
                if (monitor == null) {
                    monitor = new SkyeyeMonitorImpl();
                }
            }
        }
        return monitor;
    }

    public static e getAppInfo() {
        return appInfo;
    }

    public static synchronized String getProcessName() {
        // processInfo is set only by init, so before init this returns NONE.
        if (processInfo != null) {
            // falls back to the current activity name when no process name is set
            String currentProcess = TextUtils.isEmpty(ProcessInfo.processName)
                    ? AppForegroundMonitor.currentActivityName : ProcessInfo.processName;
            // When the process name is empty and no activity name is known either, the result
            // falls through to NONE.
            if (currentProcess != null) {
                return currentProcess;
            }
        }
        return "NONE";
    }

    public static void init(Application app, SkyeyeInfoProvider info) {
        // A null application fails before any static state is changed.
        if (app == null) {
            throw new IllegalStateException("context is null");
        }
        productName = "skyeye_product_business_android";
        application = app;
        appInfo = info;
        processInfo = new ProcessInfo();
        application.registerActivityLifecycleCallbacks(new ActivityNameTracker());

        Horn.init(application);
        // The executor must exist before reports are submitted, because
        // MonitorRuntimeState.execute skips tasks while it is null.
        MonitorRuntime.getInstance().start();
        initialized = true;

        RuleManager.getInstance().setRiskCallback(new RiskIdentityUtils());
    }

    public static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The cast holds because getMonitor only ever creates a SkyeyeMonitorImpl.
     */
    public static void report(String category, String type, String indicator, String action, Map params) {
        ((SkyeyeMonitorImpl)getMonitor()).submitReport(category, type, indicator, action, params);
    }

    public static void reportPassport(String indicator, String action, Map params) {
        ((SkyeyeMonitorImpl)getMonitor()).submitBusinessReport("biz_oversea_passport", indicator, action, params);
    }

    public static final class ProcessInfo {
        public static String processName = "";

    }
}
