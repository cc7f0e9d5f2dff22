/*
 * Pairs metric tags with named Float values for MapStatistics.reportMetrics, where null or empty
 * values suppress the report.
 */
package com.sankuai.meituan.mapfoundation.datacollector;

import java.util.Map;

public final class ReportData {
    public final Map<String, String> tags;
    public final Map<String, Float> values;

    public ReportData(Map<String, String> tags, Map<String, Float> values) {
        this.tags = tags;
        this.values = values;
    }
}
