/*
 * A ReportBuilder collects a metric name, numeric values and shared tags, then report sends one
 * Babel log per value, tagged with that value's key and carrying every tag plus monitor_name. For
 * example, two values and three tags give two logs, each with four optional entries.
 */
package com.sankuai.clc.ad.foundation.monitor;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Metrics of the ad components: each value of a report goes out as one log with all its tags.
 */
public final class AdMonitor {

    /** Name the metrics carry when the caller gives none. */
    public static final String DEFAULT_NAME = "clc_ad_monitor";

    private AdMonitor() {
    }

    public static ReportBuilder newReport() {
        return new ReportBuilder();
    }

    public static final class ReportBuilder {
        private String name;
        /**
         * Insertion order fixes the order in which the logs go out; a repeated key replaces its
         * number but keeps its first place.
         */
        private final Map<String, Number> values = new LinkedHashMap<>();
        private final Map<String, Object> tags = new HashMap<>();

        public ReportBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ReportBuilder useDefaultName() {
            this.name = DEFAULT_NAME;
            return this;
        }

        public ReportBuilder addValue(String key, Number value) {
            if (key != null && value != null) {
                values.put(key, value);
            }
            return this;
        }

        public ReportBuilder addTag(String key, Object value) {
            if (key != null) {
                tags.put(key, value);
            }
            return this;
        }

        public void report() {
            for (Map.Entry<String, Number> entry : values.entrySet()) {
                // A fresh copy per value keeps monitor_name out of the builder's tags and
                // overrides any tag of that name.
                Map<String, Object> optional = new HashMap<>(tags);
                optional.put("monitor_name", name != null ? name : DEFAULT_NAME);
                Babel.log(new Log.Builder("").tag(entry.getKey()).optional(optional).value(entry.getValue()).build());
            }
        }
    }
}
