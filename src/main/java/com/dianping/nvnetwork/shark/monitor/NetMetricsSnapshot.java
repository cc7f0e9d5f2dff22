/*
 * Holds the latest merged network metrics that NetMonitor builds from the long-link and short-link
 * reports: round-trip times, throughput and time-to-first-byte values. The extra map keeps
 * per-link status, source and per-category values. The caller of NetMonitor.onSampleUpdated
 * publishes a copy of it.
 */
package com.dianping.nvnetwork.shark.monitor;

import java.util.HashMap;

public final class NetMetricsSnapshot extends NetStatusSample {
    public double tcpRtt;
    public double httpRtt;
    public double throughput;
    public double ttfb;
    public double apiRtt;
    public double imgTtfb;
    public double fileTtfb;
    public double confRtt;
    /**
     * Keys such as "shark_status" and "http_img_ttfb" are written by NetMonitor.updateSnapshot;
     * the map is never replaced, only updated.
     */
    public final HashMap extra;

    public final double getTcpRtt() {
        return this.tcpRtt;
    }

    public final double getHttpRtt() {
        return this.httpRtt;
    }

    public final double getThroughput() {
        return this.throughput;
    }

    public final double getTtfb() {
        return this.ttfb;
    }

    public final HashMap getExtra() {
        return this.extra;
    }

    public NetMetricsSnapshot(int source, NetMonitorStatus status) {
        super(source, status);
        HashMap extraMap = new HashMap();
        this.extra = extraMap;
    }
}
