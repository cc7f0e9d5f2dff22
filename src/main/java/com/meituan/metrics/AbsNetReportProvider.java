package com.meituan.metrics;

import com.meituan.metrics.traffic.TrafficRecord;

/**
 * Takes the traffic of the network stacks that count their own requests (a tunnel, a live
 * stream) into the metrics' traffic report.
 */
public abstract class AbsNetReportProvider {
    public abstract void reportTraffic(TrafficRecord record);
}
