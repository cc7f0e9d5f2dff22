/*
 * Carries one long-link evaluation: weighted averages of request, per-type, interval and ping
 * timings, on top of the status, timestamp and network type held by NetStatusSample.
 */
package com.dianping.nvnetwork.shark.monitor.longlink;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.NetStatusSample;

public final class LongLinkReport extends NetStatusSample {

    // 长链请求的加权平均耗时
    public double rttValue;

    // 长链请求类型为1的耗时的加权平均值
    public double typeOneValue;

    // 长链请求类型为4的耗时的加权平均值
    public double typeFourValue;

    // 长链交互的包间隔的加权平均值
    public double intervalValue;

    // 长链接ping操作的耗时加权平均值
    public double pingValue;

    public LongLinkReport() {
    }

    /**
     * Used by LongLinkRequestResultPolicy for status-only reports built from request outcomes, so
     * every average stays 0.
     */
    public LongLinkReport(int reason, NetMonitorStatus status) {
        super(reason, status);
    }

    public final double getPingValue() {
        return pingValue;
    }

    public final double getIntervalValue() {
        return intervalValue;
    }

    public final double getRttValue() {
        return rttValue;
    }

}
