/*
 * QosUtils turns Horn config changes and live statistics into calls on Horn and Babel. register
 * adapts a ConfigChangeListener to a HornCallback. The report methods that take a LiveStatistic
 * first build one tag map through statisticTags, then log it once, once per numeric metric, or
 * once with the exception type added.
 */
package com.sankuai.meituan.mtliveqos.common;

import android.content.Context;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.meituan.mtliveqos.statistic.ExceptionInfoItem;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends live and video QoS reports to Babel, and hands Horn's config of a key to its listener.
 * A statistic's tags carry its url and timestamp besides the caller's tags; each metric is a log
 * of its own, the metric's name as tag and its number as value.
 */
public final class QosUtils {

    private QosUtils() {
    }

    public static void register(String key, final ConfigChangeListener listener) {
        Horn.register(key, new HornCallback() {
            @Override
            public void onChanged(boolean exists, String config) {
                // Both arguments pass through untouched; a null listener fails only when Horn
                // calls back, not at registration.
                listener.onChanged(exists, config);
            }
        });
    }

    public static void report(Context context, String serviceID, HashMap info) {
        // info is copied into a fresh typed map, so a null info throws NullPointerException before
        // anything is logged.
        Babel.log(serviceID, serviceID, new HashMap<String, Object>(info));
    }

    private static Map<String, Object> statisticTags(LiveStatistic statistic, Map tags) {
        // A fresh map each time, so the caller's tags are never changed. Caller tags go in first,
        // so a caller key MTLIVE_URL or MTLIVE_TIMESTAMP is overwritten by the statistic's own
        // value.
        Map<String, Object> optional = new HashMap<>();
        if (tags != null) {
            optional.putAll(tags);
        }
        optional.put("MTLIVE_URL", statistic.url);
        optional.put("MTLIVE_TIMESTAMP", statistic.timestamp);
        return optional;
    }

    public static void report(Context context, LiveStatistic statistic, Map tags) {
        Babel.log("mtlive_qos", "mtlive_qos", statisticTags(statistic, tags));
    }

    public static void reportStatistic(Context context, LiveStatistic statistic, HashMap metrics, HashMap tags) {
        Map<String, Object> optional = statisticTags(statistic, tags);
        // The raw map forces the casts. Only Number values are logged; for example, metrics {fps:
        // 30, codec: "h264"} give one log tagged "fps" with value 30, and codec is skipped. Every
        // log built here shares the same optional map instance.
        for (Object entry : metrics.entrySet()) {
            Map.Entry metric = (Map.Entry) entry;
            if (metric.getValue() instanceof Number) {
                Babel.log(new Log.Builder("mtlive_qos")
                        .tag(String.valueOf(metric.getKey()))
                        .value((Number) metric.getValue())
                        .optional(optional)
                        .build());
            }
        }
    }

    public static void reportException(Context context, LiveStatistic statistic, ExceptionInfoItem item, Map tags) {
        Map<String, Object> optional = statisticTags(statistic, tags);
        // Added after statisticTags, so it overrides any caller tag with the same key.
        optional.put("MTLIVE_EXCEPTION_TYPE", item.exceptionType);
        Babel.log("mtlive_qos_exception", item.exceptionMessage, optional);
    }
}
