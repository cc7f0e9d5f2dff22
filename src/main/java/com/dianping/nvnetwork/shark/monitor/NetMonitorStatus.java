/*
 * Network quality levels, each with an integer code.
 */
package com.dianping.nvnetwork.shark.monitor;

public enum NetMonitorStatus {
    OFFLINE(0),
    BAD(1),
    GOOD(2),
    MODERATE(3),
    UNKNOWN(-1);

    /**
     * This code is what NetMonitor publishes as "netStatus"; severity ordering comes from
     * NetMonitor.statusRank instead.
     */
    public final int value;

    NetMonitorStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
