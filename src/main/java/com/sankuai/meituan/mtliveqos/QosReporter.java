/*
 * Static entry points that pass QoS reports to QosUtils; reportLive first stamps the live type and
 * metric source onto the tags.
 */
package com.sankuai.meituan.mtliveqos;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mtliveqos.common.QosUtils;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;

import java.util.HashMap;

public final class QosReporter {

    public static void report(@NonNull Context context, @NonNull String serviceID, @NonNull HashMap info) {
        QosUtils.report(context, serviceID, info);
    }

    public static void reportLive(Context context, LiveStatistic liveStatistic, HashMap metrics, HashMap tags) {

        // Writes into the caller's tags map, so the map must be mutable and liveType and
        // metricSource must be set; each value is stored as the string form of getValue().
        tags.put("MTLIVE_LIVE_TYPE", (String.valueOf(liveStatistic.liveType.getValue())));
        tags.put("MTLIVE_METRIC_SOURCE", (String.valueOf(liveStatistic.metricSource.getValue())));

        QosUtils.reportStatistic(context, liveStatistic, metrics, tags);

    }



}
