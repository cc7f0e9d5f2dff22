/*
 * Carries one short-link evaluation: the overall and per-type weighted timing averages plus the
 * base status fields.
 */
package com.dianping.nvnetwork.shark.monitor.shortlink;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.NetStatusSample;

public final class ShortLinkReport extends NetStatusSample {

    // 短链的加权平均耗时
    public double rttValue;

    // 短链请求类型为2的耗时的加权平均值
    public double typeTwoValue;

    // 短链请求类型为3的耗时的加权平均值
    public double typeThreeValue;

    public ShortLinkReport() {
    }

    /**
     * Used for status-only reports from ShortLinkRequestResultPolicy, with all averages left at 0.
     */
    public ShortLinkReport(int reason, NetMonitorStatus status) {
        super(reason, status);
    }

    public final double getRttValue() {
        return rttValue;
    }

}
