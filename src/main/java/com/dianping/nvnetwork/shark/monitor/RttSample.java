/*
 * One round-trip sample with its value, creation time, network type and a host category looked up
 * from the URL.
 */
package com.dianping.nvnetwork.shark.monitor;

import com.dianping.nvnetwork.shark.monitor.util.CategoryUtil;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;

import java.net.URL;

public final class RttSample {
    public final long timestamp;
    public final double rtt;
    public int category;
    public final int netType;


    public final double getRtt() {
        return this.rtt;
    }

    public final int getCategory() {
        return this.category;
    }

    public final int getNetType() {
        return this.netType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public RttSample(double rtt) {
        // -1 stays the category when no URL is given or when the URL or the lookup throws.
        this.category = -1;
        this.rtt = rtt;
        this.timestamp = MonitorUtils.getCurrentTime();
        this.netType = MonitorUtils.getNetType();
    }

    public RttSample(double rtt, String url) {
        this(rtt);

        try {
            this.category = CategoryUtil.getCategory((new URL(url)).getHost());
        } catch (Exception e) {

        }
    }

}
