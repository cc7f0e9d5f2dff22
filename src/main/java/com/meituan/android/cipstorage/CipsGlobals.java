/*
 * Holds process-wide state for the storage library: the application context, task dispatcher,
 * reporter, enabled flag and strategy config. init records the context once, applies the
 * parameters, then hands a CleanTask to the dispatcher. applyConfig must run before that dispatch,
 * because it is what creates the dispatcher on first use. The reporting helpers forward only when
 * a reporter is set, and reportCleanSize also records the cleaned size with CIPSStrategy before it
 * builds its category and size map.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.content.Context;

import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CipsGlobals {
    public static volatile Context appContext;

    public static volatile TaskExecutor dispatcher;

    public static volatile CIPSReporter reporter;

    public static boolean enabled;

    public static volatile StrategyConfig.DefaultStrategyConfig config = new StrategyConfig.DefaultStrategyConfig();

    /**
     * A null application makes init a no-op; the class lock keeps concurrent init and applyConfig
     * calls from interleaving.
     */
    public static void init(Application app, CipsInitParams params) {
        if (app == null) {
            return;
        }
        synchronized (CipsGlobals.class) {
            // Only the first init sets the context; later calls keep it but still reapply the
            // params and queue another CleanTask.
            if (appContext == null) {
                Context context = app.getApplicationContext();
                if (context == null) {
                    context = app;
                }
                appContext = context;
            }
            // applyConfig runs first because it creates dispatcher when it is still null, and the
            // execute call below depends on that.
            applyConfig(params);
            ((ExecutorDispatcher) dispatcher).execute(new CleanTask());
        }
    }

    public static void reportEvent(long duration, String category, String event, HashMap<String, Object> map) {
        if (reporter != null) {
            reporter.report(duration, category, event, map);
        }
    }

    public static void reportStat(String category, String event, long size,
                           Map<String, Object> map, String path) {
        if (reporter != null) {
            reporter.reportDetailed(category, event, "", path, size, map);
        }
    }

    public static void reportCleanSize(long size, String type,
                                Map<String, ?> requestPathList) {
        // Zero or negative sizes are neither recorded nor reported.
        if (size <= 0) {
            return;
        }
        HashMap<String, Object> statMap = androidx.compose.ui.graphics.colorspace.b.b("category", type);
        statMap.put("size", size);

        CIPSStrategy.recordCleanSize(size, TimeUtil.currentSysDate());

        // Path details are added only when requestPathList has entries; if a JSON error occurs,
        // the entries put so far are still serialized.
        if (!requestPathList.isEmpty()) {
            JSONObject pathObj = new JSONObject();
            try {
                for (Map.Entry<String, ?> entry : requestPathList.entrySet()) {
                    pathObj.put(entry.getKey(), entry.getValue());
                }
                pathObj.put("cleanOpportunity", com.facebook.react.o.g);
            } catch (Exception e) {
            }
            statMap.put("path", pathObj.toString());
        }
        reportEvent(0, "cips.clean", "", statMap);
    }

    public static void applyConfig(CipsInitParams params) {
        synchronized (CipsGlobals.class) {
            enabled = params.enabled;
            reporter = params.strategyFactory;
            // The dispatcher is set only once, so later calls cannot replace it, while enabled and
            // reporter are overwritten on every call, even with null.
            if (dispatcher == null) {
                dispatcher = params.storageConfig == null ? new ExecutorDispatcher() : params.storageConfig;
            }
            if (params.storage != null) {
                config = params.storage;
            } else {
                // Without a supplied storage config the current one is kept, and a fresh default
                // is used only if it is null.
                if (config == null) {
                    config = new StrategyConfig.DefaultStrategyConfig();
                }
            }
        }
    }
}
