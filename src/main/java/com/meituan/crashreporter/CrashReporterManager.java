/*
 * Singleton that starts crash reporting once per process. init stores the application context and
 * config, builds the shared CrashInfoCollector and starts CrashStatisticsManager. It then posts a
 * CrashReportTask to the network thread and schedules it to repeat. The static collector and
 * provider methods need init to have run first, since collector stays null until then. reportCrash
 * hands a throwable straight to CrashStatisticsManager.
 */
package com.meituan.crashreporter;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.task.ThreadManager;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.crashreporter.container.CrashContainer;
import com.meituan.crashreporter.container.CrashContainerManager;
import com.meituan.crashreporter.crash.CrashStatisticsManager;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.ability.base.CrashReportResultReporter;

public final class CrashReporterManager {

    public Context context;
    public CrashReporterConfig config;
    public static CrashInfoCollector collector;
    public static CrashReporterManager instance;
    public static CrashReportResultReporter callback;
    public static volatile boolean is64Bit;
    /**
     * Read only inside init to choose the interval, so changing it after init does not alter the
     * running schedule.
     */
    public static boolean fastReport = false; // 开启后每5s上报一次，默认不开启

    public static CrashInfoCollector getCollector() {
        return collector;
    }


    /**
     * Creation is checked again under the class lock, so concurrent first calls build one
     * instance.
     */
    public static CrashReporterManager getInstance() {
        if (instance == null) {
            synchronized (CrashReporterManager.class) {
                if (instance == null) {
                    instance = new CrashReporterManager();
                }
            }
        }
        return instance;
    }

    public static CrashContainer getContainer(String crashInfo) {
        return CrashContainerManager.getInstance().getContainer(crashInfo);
    }

    public static void addCrashInfoProvider(CrashInfoProvider provider) {
        // Throws NullPointerException if called before init, because collector is assigned only
        // there.
        collector.addCrashInfoProvider(provider);
    }

    public static void removeCrashInfoProvider(CrashInfoProvider provider) {
        collector.removeCrashInfoProvider(provider);
    }

    public final CrashReporterConfig getConfig() {
        // Without init, a DefaultCrashConfig is created here on first use and kept.
        if (config == null) {
            config = new DefaultCrashConfig();
        }
        return config;
    }

    public final String getKey() {
        return "".replace("key-", "");
    }

    public static void setCallback(CrashReportResultReporter callback) {
        CrashReporterManager.callback = callback;
    }

    public static void reportCrash(Throwable throwable, String originType, boolean bg) {
        CrashStatisticsManager.getInstance().handleCrash(originType, throwable);
    }

    public final void init(Application app, CrashReporterConfig config) {
        // A non-null context marks init as done, so later calls are ignored even when they pass a
        // different config.
        if (context != null)
            return;

        // 检测当前手机是否是64位.
        is64Bit = ProcessUtils.is64Bit();
        Internal.sCrashReporterConfig = config;
        // This is the context CrashInfoCollector.getContext2 falls back to once its weak reference
        // is cleared.
        ContextProvider.getInstance().updateContext(app);
        context = app.getApplicationContext();
        this.config = config;
        collector = new CrashInfoCollector(context, config);

        CrashStatisticsManager.getInstance().start(app);
        XLog.i("Metrics.CrashReporter", "start CrashStatisticsManager");

        CrashReportTask crashTask = CrashReportTask.getTask();
        // The flag lives on the shared task, so the schedule is never started twice for it.
        if (!crashTask.regularReportStarted) {
            // Start timer task to upload crash reports
            crashTask.crashHandler = CrashReporterManager.getInstance().getConfig().createCrashHandler();
            // One run is posted now, and the fixed-rate runs then begin after the first interval,
            // e.g. at 60 000 ms and every 60 000 ms after.
            ThreadManager.getInstance().postNet(crashTask);

            XLog.d("Metrics.CrashReporterManager", "开始定期60s上报");
            // The interval is in milliseconds: 5000 when fastReport is set, otherwise 60000.
            int reportInterval = CrashReporterManager.this.fastReport ? 5 * 1000 : 60 * 1000;

            ThreadManager.getInstance().scheduleAtFixedRate(
                    crashTask,
                    reportInterval,
                    reportInterval);

            crashTask.regularReportStarted = true;
        }
        XLog.i("Metrics.CrashReporter", "startReportRegular");
    }

    public final void setFastReport(boolean enable) {
        this.fastReport = enable;
    }


}
