package com.meituan.android.common.sniffer;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports business anomalies ("smells") and the normal outcomes they are measured against, by
 * business, module and type, to the app's report log.
 */
public final class Sniffer {
    private static volatile SnifferConfig config;

    private Sniffer() {
    }

    public static void init(Application application, SnifferConfig snifferConfig) {
        config = snifferConfig;
    }

    /** An anomaly: what it was and the log that explains it. */
    public static void smell(String business, String module, String type, String describe, String log) {
        report(business, module, type, describe, log, false);
    }

    public static void normal(String business, String module, String type) {
        report(business, module, type, null, null, true);
    }

    public static void normal(String business, String module, String type, String describe) {
        report(business, module, type, describe, null, true);
    }

    private static void report(String business, String module, String type, String describe, String log, boolean normal) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("business", business);
        optional.put("module", module);
        optional.put("type", type);
        optional.put("describe", describe);
        optional.put("normal", normal);
        SnifferConfig c = config;
        if (c != null) {
            optional.put("city", c.getCityId());
            optional.put("user", c.getUserId());
        }
        Babel.log(new Log.Builder(log).reportChannel("sniffer").tag(business + "." + module).value(normal ? 0L : 1L)
                .optional(optional).build());
    }
}
