package com.meituan.mtwebkit.internal.reporter;

import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * Makes the web view's metric records: the metric's name as the tag, its duration as the value.
 */
public final class ReportLogFactory {

    private ReportLogFactory() {
    }

    public static Log create(String metricName, long duration, Map tags) {
        return new Log.Builder("").tag(metricName).value(duration).optional(tags)
                .generalChannelStatus(true).build();
    }
}
