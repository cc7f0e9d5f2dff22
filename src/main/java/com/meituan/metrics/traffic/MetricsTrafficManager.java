package com.meituan.metrics.traffic;

import com.meituan.metrics.traffic.trace.CronetSummaryTrafficTrace;
import com.meituan.metrics.traffic.trace.DaxiangSummaryTrafficTrace;
import com.meituan.metrics.traffic.trace.MetricsTrafficListener;
import com.meituan.metrics.traffic.trace.PikeSummaryTrafficTrace;
import com.meituan.metrics.traffic.trace.SharkSummaryTrafficTrace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each traffic record that the metrics SDK takes in to the registered traces, with the
 * network type that it went over. The tunnel summaries are registered from the start.
 */
public final class MetricsTrafficManager {
    private static final MetricsTrafficManager INSTANCE = new MetricsTrafficManager();

    private final List<MetricsTrafficListener> listeners = new CopyOnWriteArrayList<>();

    private MetricsTrafficManager() {
        listeners.add(new SharkSummaryTrafficTrace());
        listeners.add(new PikeSummaryTrafficTrace());
        listeners.add(new CronetSummaryTrafficTrace());
        listeners.add(new DaxiangSummaryTrafficTrace());
    }

    public static MetricsTrafficManager getInstance() {
        return INSTANCE;
    }

    public void addTrafficListener(MetricsTrafficListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTrafficListener(MetricsTrafficListener listener) {
        listeners.remove(listener);
    }

    public List<MetricsTrafficListener> getTrafficListeners() {
        return listeners;
    }

    public void onTrafficIntercepted(TrafficRecord record, int netType) {
        if (record == null) {
            return;
        }
        for (MetricsTrafficListener listener : listeners) {
            listener.onTrafficIntercepted(record, netType);
        }
    }
}
