/*
 * Base for a network quality sample. It stamps the creation time and the current network type, and
 * holds a source code and a status. Subclasses such as NetMetricsSnapshot and the link reports
 * extend it.
 */
package com.dianping.nvnetwork.shark.monitor;

import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;

public abstract class NetStatusSample {
    public long timestamp;
    public final int netType;
    public int source;
    public NetMonitorStatus status;

    public NetStatusSample() {
        // The no-argument form uses source 2 and leaves status null until a subclass sets it.
        this.source = 2;
        this.timestamp = MonitorUtils.getCurrentTime();
        this.netType = MonitorUtils.getNetType();
    }

    public NetStatusSample(int source, NetMonitorStatus status) {
        this.source = source;
        this.status = status;
        this.timestamp = MonitorUtils.getCurrentTime();
        this.netType = MonitorUtils.getNetType();
    }

    public final int getNetType() {
        return this.netType;
    }

    public final int getSource() {
        return this.source;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final NetMonitorStatus getStatus() {
        return this.status;
    }
}
