/*
 * Carries a load's start time and the caller's callback through to the end of the load. On success
 * it sends a detailed recce_so_load event with the type, ABIs, bundle name, duration and message,
 * then calls onSuccess. On failure it calls only onFailure.
 */
package com.meituan.android.recce.so.loader;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.so.MTRecceSoManager;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;

public final class SoLoadStatReporter {
    public final RecceSoLoader loader;
    public final long startTime;
    public final RecceContext.SoLoadCallback callback;


    public SoLoadStatReporter(RecceSoLoader loader, long startTime, RecceContext.SoLoadCallback callback) {
        this.loader = loader;
        this.startTime = startTime;
        this.callback = callback;
    }

    public final void reportLoadResult(boolean success, MTRecceSoManager.SoType soType, String result) {
        // A "start" status event is sent again here for every result, before the result event.
        loader.reportLoadStart();
        RecceContext.SoLoadCallback recceCallback = this.callback;
        if (success) {
            long duration = ReportDispatcher.elapsedMillis(startTime);
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", "success");
            // A null type is reported as UnKnown, so soType.name() below cannot throw.
            if (soType == null) {
                soType = MTRecceSoManager.SoType.UnKnown;
            }
            map.put("cpu_abi", ReportDispatcher.getCpuAbi());
            map.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
            map.put("soType", soType.name());
            map.put("wasm_name", loader.context.getBundleName());
            // Milliseconds since startTime, which RecceSoLoader.load sets.
            map.put("duration", duration);
            map.put("message", result);
            ReportDispatcher.reportEventWithContext(loader.context, "recce_so_load", map);
            recceCallback.onSuccess();
        } else {
            recceCallback.onFailure();
        }
    }
}
