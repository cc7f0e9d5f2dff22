package com.meituan.android.common.sniffer;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports business anomalies ("smells") and the normal outcomes they are measured against, by
 * business, module, type and, where given, page, with how many there were, to the app's report
 * log.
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
        report(business, module, null, type, describe, log, 1L, null, false);
    }

    public static void smell(String business, String module, String type, String describe) {
        report(business, module, null, type, describe, null, 1L, null, false);
    }

    /** An anomaly seen count times, with the business's own fields. */
    public static void smell(String business, String module, String type, String describe, String log, long count, Map<String, Object> extra) {
        report(business, module, null, type, describe, log, count, extra, false);
    }

    /** An anomaly of a page. */
    public static void smell(String business, String module, String pageName, String type, String describe, String log, long count, Map<String, Object> extra) {
        report(business, module, pageName, type, describe, log, count, extra, false);
    }

    public static void normal(String business, String module, String type) {
        report(business, module, null, type, null, null, 1L, null, true);
    }

    public static void normal(String business, String module, String type, String describe) {
        report(business, module, null, type, describe, null, 1L, null, true);
    }

    /** Normal outcomes of a page, weight of them at once. */
    public static void normal(String business, String module, String pageName, String type, String log, long weight, Map<String, Object> extra) {
        report(business, module, pageName, type, null, log, weight, extra, true);
    }

    private static void report(String business, String module, String pageName, String type, String describe, String log,
                               long count, Map<String, Object> extra, boolean normal) {
        Map<String, Object> optional = new HashMap<>();
        if (extra != null) {
            optional.putAll(extra);
        }
        optional.put("business", business);
        optional.put("module", module);
        optional.put("type", type);
        optional.put("describe", describe);
        optional.put("normal", normal);
        optional.put("count", count);
        if (pageName != null) {
            optional.put("pageName", pageName);
        }
        SnifferConfig c = config;
        if (c != null) {
            optional.put("city", c.getCityId());
            optional.put("user", c.getUserId());
        }
        Babel.log(new Log.Builder(log).reportChannel("sniffer").tag(business + "." + module).value(normal ? 0L : 1L)
                .optional(optional).build());
    }
}
