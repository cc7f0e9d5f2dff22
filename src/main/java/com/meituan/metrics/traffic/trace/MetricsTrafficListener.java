package com.meituan.metrics.traffic.trace;

import com.meituan.metrics.traffic.TrafficRecord;

/** Told of each traffic record that the metrics SDK takes in, with the network type it went over. */
public interface MetricsTrafficListener {
    void onTrafficIntercepted(TrafficRecord record, int netType);
}
