/*
 * Sends one-shot metrics. Each call builds a MetricRecorder with the app id and a synchronously
 * fetched UUID, adds one value and a fixed "android" platform tag, copies the caller's tags and
 * flushes.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MetricsReporter {
    /**
     * Records the elapsed time under FilterBarInitSelected. Entries with null values are skipped,
     * and the rest are tagged via toString. tags must be non-null because size() is called without
     * a check.
     */
    public static void reportFilterBarInit(float time, HashMap<String, Object> tags) {
        MetricRecorder metricRecorder = new MetricRecorder(
                SecurityHelper.getContext(),
                ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId(),
                GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(),
                        null));
        metricRecorder.addValues("FilterBarInitSelected", Collections.singletonList(time));
        metricRecorder.addTags("platform", "android");
        if (tags.size() != 0) {
            for (Map.Entry<String, Object> entry : tags.entrySet()) {
                if (entry.getValue() != null) {
                    String val = entry.getValue().toString();
                    metricRecorder.addTags(entry.getKey(), val);
                }
            }
        }
        metricRecorder.flush();
    }

    /**
     * 上报事件
     * @param event 事件名
     * @param tags 事件标签
     */
    public static void reportEvent(String event, HashMap<String, String> tags) {
        MetricRecorder metricRecorder = new MetricRecorder(
                SecurityHelper.getContext(),
                ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId(),
                GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(),
                        null));
        // Each event counts as 1.0, so summing the metric gives the number of calls. A null or
        // empty tag map adds only the platform tag.
        metricRecorder.addValues(event, Collections.singletonList(1.0f));
        metricRecorder.addTags("platform", "android");
        if (tags != null && tags.size() != 0) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                metricRecorder.addTags(entry.getKey(), entry.getValue());
            }
        }
        metricRecorder.flush();
    }
}
