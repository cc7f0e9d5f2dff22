package com.meituan.metrics.traffic.trace;

import android.net.ConnectivityManager;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.traffic.TrafficRecord;

/**
 * Sums all traffic handed to it under one name; subclasses pick the records of their tunnel and
 * pass them on to this class.
 */
public class SummaryTrafficTrace implements MetricsTrafficListener {
    private final String name;
    private DetailUnit summary;

    public SummaryTrafficTrace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        if (record == null) {
            return;
        }
        boolean wifi = type == ConnectivityManager.TYPE_WIFI;
        boolean background = !AppBus.getInstance().isForeground();
        synchronized (this) {
            if (summary == null) {
                summary = new DetailUnit(record.rxBytes, record.txBytes, wifi, background);
            } else {
                summary.updateNewTraffic(record.rxBytes, record.txBytes, wifi, background);
            }
        }
    }

    /** The bytes summed so far, or null while nothing was counted. */
    public synchronized DetailUnit getSummary() {
        return summary;
    }
}
