package com.meituan.android.internationCashier.report;

import android.content.Context;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.networklog.Logan;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The API cashier's reports: analytics events (system check, view, click) on the "pay" channel
 * under the cashier page, and custom metrics to the pay monitor.
 */
public final class CashierReporter {
    /** The API cashier page. */
    public static final String CID = "c_forex_pay_dxh9hqe9";
    /** The pay monitor the custom metrics go to. */
    public static final int MONITOR_ID = 642;
    public static final String CHANNEL = "pay";

    private CashierReporter() {
    }

    public static void logSystemCheck(Map<String, Object> valLab, String bid, Context context) {
        Channel channel = Statistics.getChannel(CHANNEL);
        if (channel != null) {
            channel.writeSystemCheck(AppUtil.generatePageInfoKey(context), bid, labels(valLab), CID);
        }
    }

    public static void logView(String bid, String desc, Map<String, Object> valLab, Context context) {
        Channel channel = Statistics.getChannel(CHANNEL);
        if (channel != null) {
            channel.writeModelView(AppUtil.generatePageInfoKey(context), bid, labels(valLab), CID);
        }
    }

    public static void reportModelView(String bid, String desc, Map<String, Object> valLab, Context context) {
        logView(bid, desc, valLab, context);
    }

    public static void logClick(String bid, String desc, Map<String, Object> valLab, Context context) {
        Channel channel = Statistics.getChannel(CHANNEL);
        if (channel != null) {
            channel.writeModelClick(AppUtil.generatePageInfoKey(context), bid, labels(valLab), CID);
        }
    }

    public static void logCustom(Context context, String metric) {
        logCustomWithParams(null, metric, context);
    }

    /** Sends the metric with the value 1 and every param as a tag. */
    public static void logCustomWithParams(Map<String, Object> params, String metric, Context context) {
        MetricRecorder recorder = new MetricRecorder(MONITOR_ID, context);
        recorder.addValues(metric, Collections.singletonList(1.0F));
        recorder.addTags("platform", "android");
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                recorder.addTags(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        recorder.flush();
    }

    /** Writes the event name to the cashier's log. */
    public static void logEvent(Context context, String name) {
        Logan.w(name, 3, new String[]{"InternationCashier", AppUtil.generatePageInfoKey(context)});
    }

    private static Map<String, Object> labels(Map<String, Object> valLab) {
        return valLab == null ? new HashMap<>() : new HashMap<>(valLab);
    }
}
