package com.sankuai.xm.monitor;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM SDK's monitor reports: each report is a named record with its values, handed to the
 * app's log reporter (Babel) under the report's name.
 */
public final class MonitorReporter {
    private MonitorReporter() {
    }

    public static void report(String name, Map<String, Object> values) {
        Babel.log(name, name, values == null ? new HashMap<>() : new HashMap<>(values));
    }
}
