/*
 * Checks metric maps before sending them through MonitorReporter, expecting number values in
 * params and string values in tags. reportMetrics only logs bad params, converts bad tags in place
 * and always sends non-empty maps. reportMetricsWithCallback instead stops at the first bad param
 * and passes the failure reason to the callback without sending anything.
 */
package com.sankuai.sailor.flash.utils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.monitor.MonitorCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 监控上报参数类型校验
 */
public final class MonitorParamsReporter {

    public static void reportMetrics(@NonNull HashMap params, @NonNull HashMap tags) {
        if (params.isEmpty() || tags.isEmpty()) {
            return;
        }
        Random random = new Random();

        // A non-number param is logged with its key and value but is still sent.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (!(entry.getValue() instanceof Number)) {
                String type = (String) entry.getKey() + ":" + entry.getValue();
                TunnelLogger.logFormattedThrowable(
                        "SLRaptorModule",
                        "",
                        new IllegalArgumentException("params key必须是string类型，value必须是number类型," + type));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) tags.entrySet()) {
            if (entry == null) {
                continue;
            }
            // Rewrites the caller's tags map in place, so 12 becomes "12" and null becomes "", and
            // then logs the conversion.
            if (!(entry.getValue() instanceof String)) {
                Object value = entry.getValue();
                String converted = value != null ? String.valueOf(value) : "";
                entry.setValue(converted);
                TunnelLogger.logFormattedWithTag("SLRaptorModule", "tagParams value已自动转换为string类型: " + (String) entry.getKey() + " = " + converted);
            }
        }
        MonitorReporter.getInstance().report(params, tags);
    }

    public static void reportMetricsWithCallback(@NonNull HashMap params,
                                                 @NonNull HashMap tags,
                                                 @NonNull MonitorCallback callback) {
        // Both maps must be non-empty. Otherwise the callback receives "empty_data" and nothing is
        // sent.
        if (params.isEmpty() || tags.isEmpty()) {
            callback.onSendFailed("empty_data");
            return;
        }

        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (!(entry.getValue() instanceof Number)) {
                String type = (String) entry.getKey() + ":" + entry.getValue();
                TunnelLogger.logFormattedThrowable(
                        "SLRaptorModule",
                        "",
                        new IllegalArgumentException("params key必须是string类型，value必须是number类型," + type));
                // The first non-number param ends the call with "invalid_argument". On this path
                // tag values are neither checked nor converted.
                callback.onSendFailed("invalid_argument");
                return;
            }
        }
        MonitorReporter.getInstance().reportMapData(params, tags, callback);
    }
}
