/*
 * Installs itself as the default uncaught-exception handler on start and turns each crash into a
 * JSON report. The report holds the stack, config fields, device fields, custom crash info and
 * every container's notes. It is written as a tombstone and then announced to SnareManager.
 * Uncaught crashes are marked fatal and passed on to the previous handler. Crashes given to
 * handleCrash are marked handled and return normally.
 */
package com.meituan.crashreporter.crash;

import android.app.Application;
import android.util.Log;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.crashreporter.CrashInfoCollector;
import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.crashreporter.CrashReporterManager;
import com.meituan.crashreporter.container.CrashContainerManager;
import com.meituan.snare.SnareManager;
import com.meituan.snare.TombstoneManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Catches the crashes that no one handles and records the ones reported by hand: each becomes a
 * tombstone (the report that CrashReportTask uploads) and is told to the snare's crash callbacks.
 * An uncaught crash is then passed on to the handler that was installed before.
 */
public final class CrashStatisticsManager implements Thread.UncaughtExceptionHandler {

    private static final CrashStatisticsManager INSTANCE = new CrashStatisticsManager();

    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    public static CrashStatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        // Without this guard, a second start would store this object as previousHandler, and
        // uncaughtException would then call itself without end.
        if (started) {
            return;
        }
        started = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The finally block passes the crash to the previous handler even if recording it throws.
        try {
            record("java", thread, throwable, true);
        } catch (Throwable ignored) {
            // the crash still reaches the previous handler
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Records a crash that the app caught itself; originType says where it was reported from.
     */
    public void handleCrash(String originType, Throwable throwable) {
        // A null throwable is ignored because record needs its stack and toString.
        if (throwable == null) {
            return;
        }
        record(originType, Thread.currentThread(), throwable, false);
    }

    private void record(String originType, Thread thread, Throwable throwable, boolean fatal) {
        // The stack is computed once and used both as the report's "crash" field and for the
        // collector's crash info.
        String stack = Log.getStackTraceString(throwable);
        JSONObject report = new JSONObject();
        try {
            report.put("crashType", fatal ? "java_crash" : "handled");
            report.put("originType", originType);
            report.put("thread", thread.getName());
            report.put("time", System.currentTimeMillis());
            report.put("crash", stack);
            // Background is read once, so the report field and the collector get the same value.
            boolean background = !AppBus.getInstance().isForeground();
            report.put("background", background);
            report.put("is64Bit", CrashReporterManager.is64Bit);
            CrashReporterConfig config = CrashReporterManager.getInstance().getConfig();
            report.put("appKey", config.getPerfAppName());
            report.put("product", config.getProductName());
            report.put("channel", config.getChannel());
            report.put("userId", config.getCurrentUserId());
            CrashInfoCollector collector = CrashReporterManager.getCollector();
            // Without a collector, the report has no device fields and no custom crash info.
            if (collector != null) {
                report.put("os", collector.osVersion);
                report.put("model", collector.deviceModel);
                report.put("manufacturer", collector.manufacturer);
                report.put("sdkVersion", collector.sdkVersion);
                report.put("network", collector.getNetworkType());
                report.put("screen", collector.getScreenSize());
                report.put("extra", collector.getExtraJson());
                report.put("crashInfo", collector.collectCrashInfo(stack, background));
            }
            // Every tag's notes as they stand at the moment of the crash.
            report.put("containers", CrashContainerManager.getInstance().toJson());
        } catch (JSONException ignored) {
            // every key above is a plain string
        }
        TombstoneManager.getInstance().write(report.toString(), true);
        // The last two flags are always opposite: an uncaught crash passes true then false, and a
        // handled one passes false then true.
        SnareManager.getInstance().notifyCrash(throwable.toString(), fatal, !fatal);
    }
}
