package com.meituan.android.yoda.monitor.report;

import com.google.gson.JsonObject;
import com.sankuai.sailor.infra.base.network.cat.CatReporter;

/**
 * Sends a verification metric to the monitor: the module name as command, its code, the time taken
 * and the extra fields as JSON text.
 */
public final class RaptorReporter {

    private RaptorReporter() {
    }

    public static void report(String module, int code, int duration, JsonObject extra) {
        CatReporter.getInstance().pv4(0, module, 0, 0, code, 0, 0, duration, null,
                extra == null ? null : extra.toString(), 100);
    }
}
