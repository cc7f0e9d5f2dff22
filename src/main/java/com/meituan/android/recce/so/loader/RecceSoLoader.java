/*
 * Entry point for loading the libraries a context needs. The constructor loads yoga_recce. load
 * sends a start event, records the start time, and gives MTRecceSoManager.loadSo a stat reporter
 * that wraps the caller's callback. That reporter reads this loader's context for its result
 * event, and it calls reportLoadStart again when the result arrives, so reportLoadStart is public.
 */
package com.meituan.android.recce.so.loader;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.so.MTRecceSoManager;
import com.meituan.android.recce.so.RecceSoLoadable;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.utils.StackTraceUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;

final public class RecceSoLoader implements RecceSoLoadable {

    /**
     * Source of the bundle name used in both the start events and the result events.
     */
    public final RecceContextHost context;

    /**
     * Loads yoga_recce eagerly. A failure is caught, logged with its stack trace and passed to the
     * context's exception dispatcher as INIT_SO_FAILED instead of being thrown.
     */
    public RecceSoLoader(RecceContextHost recceContext) {
        context = recceContext;
        try {
            System.loadLibrary("yoga_recce");
        } catch (Throwable e) {
            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("logan_tags", new String[]{"Recce-Android"});
            final String errorMsg = "RecceInstanceManager: initReactEnv SoLoader.init exception " + StackTraceUtils.stackTraceToString(e);
            RecceLogger.sendEventWithContext(recceContext, errorMsg, logMap);
            RecceInnerExceptionDispatcher dispatcher = recceContext.getExceptionDispatcher();
            // The dispatcher may be absent; in that case the failure is only logged.
            if (dispatcher != null) {
                dispatcher.handleException(RecceException.INIT_SO_FAILED, e);
            }
        }
    }


    public final void load(RecceContext.SoLoadCallback callback) {
        reportLoadStart();
        // The start time is taken after the start event is sent, so the reported duration does not
        // include that call.
        final long startTime = System.currentTimeMillis();
        MTRecceSoManager.loadSo(new SoLoadStatReporter(RecceSoLoader.this, startTime, callback));
    }

    public final void reportLoadStart() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("status", "start");
        map.put("cpu_abi", ReportDispatcher.getCpuAbi());
        // app_abi records the process bitness as "64" or "32", next to the device ABI that
        // ReportDispatcher supplies.
        map.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        map.put("wasm_name", context.getBundleName());
        ReportDispatcher.reportEventWithContext(context, "recce_so_load", map);
    }
}
