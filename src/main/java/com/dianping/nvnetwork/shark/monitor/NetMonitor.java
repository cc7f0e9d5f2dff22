/*
 * Merges long-link and short-link quality reports into one NetMetricsSnapshot and publishes it.
 * Each report passed to onSampleUpdated replaces the stored sample of its kind and its time, then
 * updateSnapshot copies that link's values and picks the overall status. The result is pushed to
 * NetLogManager as a map. A snapshot whose source is 8 becomes the new snapshot and clears both
 * stored links.
 */
package com.dianping.nvnetwork.shark.monitor;

import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.nvnetwork.shark.monitor.longlink.LongLinkReport;
import com.dianping.nvnetwork.shark.monitor.shortlink.ShortLinkReport;
import com.dianping.nvnetwork.shark.monitor.util.MonitorUtils;
import com.meituan.metrics.traffic.report.NetLogManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NetMonitor {
    /**
     * Severity order used when both links are fresh: UNKNOWN 0, GOOD 1, MODERATE 2, BAD 3, OFFLINE
     * 4; a higher rank means a worse network.
     */
    public static final HashMap statusRank;
    public static volatile NetMonitor instance;
    public long longLinkTime;
    public long shortLinkTime;
    public LongLinkReport longLinkSample;
    public ShortLinkReport shortLinkSample;
    /**
     * Starts as UNKNOWN with source 0 and is updated in place, unless a NetMetricsSnapshot passed
     * to onSampleUpdated replaces it.
     */
    public NetMetricsSnapshot snapshot;

    /**
     * type 1 copies from the long-link sample and type 2 from the short-link sample; afterwards
     * the status and source are chosen from both links.
     */
    public final void updateSnapshot(int type) {
        NetStatusSample sample;
        if (type == 1) {
            sample = this.longLinkSample;
            if (sample != null) {
                this.snapshot.timestamp = sample.getTimestamp();
                this.snapshot.tcpRtt = this.longLinkSample.getRttValue();
                this.snapshot.apiRtt = this.longLinkSample.typeOneValue;
                this.snapshot.confRtt = this.longLinkSample.typeFourValue;
                this.snapshot.httpRtt = this.longLinkSample.getIntervalValue();
                this.snapshot.throughput = this.longLinkSample.getPingValue();
                this.snapshot.getExtra().put("shark_status", sample.getStatus().getValue());
                this.snapshot.getExtra().put("shark_source", sample.getSource());
                this.snapshot.getExtra().put("shark_api_tcprtt", this.longLinkSample.typeOneValue);
                this.snapshot.getExtra().put("shark_conf_tcprtt", this.longLinkSample.typeFourValue);
            }
        }

        if (type == 2) {
            sample = this.shortLinkSample;
            if (sample != null) {
                this.snapshot.timestamp = sample.getTimestamp();
                this.snapshot.ttfb = this.shortLinkSample.getRttValue();
                this.snapshot.imgTtfb = this.shortLinkSample.typeTwoValue;
                this.snapshot.fileTtfb = this.shortLinkSample.typeThreeValue;
                this.snapshot.getExtra().put("http_status", sample.getStatus().getValue());
                this.snapshot.getExtra().put("http_source", sample.getSource());
                this.snapshot.getExtra().put("http_img_ttfb", this.shortLinkSample.typeTwoValue);
                this.snapshot.getExtra().put("http_file_ttfb", this.shortLinkSample.typeThreeValue);
            }
        }

        long now = MonitorUtils.getCurrentTime();
        // The short link decides when the long link is absent or its last update is more than
        // 60000 ms old; this branch reads shortLinkSample without a null check.
        if (this.longLinkSample == null || now - this.longLinkTime > 60000L) {
            this.snapshot.status = this.shortLinkSample.getStatus();
            this.snapshot.source = this.shortLinkSample.getSource();
        } else if (this.shortLinkSample != null && now - this.shortLinkTime <= 60000L) {
            HashMap ranks = statusRank;
            NetStatusSample longSample = this.longLinkSample;
            int longRank = ((Number) ranks.get(longSample.getStatus())).intValue();
            sample = this.shortLinkSample;
            int shortRank = ((Number) ranks.get(sample.getStatus())).intValue();
            // the worse status wins; on a tie the link that just updated wins
            if (longRank <= shortRank && (longRank != shortRank || type != 1)) {
                this.snapshot.status = sample.getStatus();
                this.snapshot.source = this.shortLinkSample.getSource();
            } else {
                this.snapshot.status = longSample.getStatus();
                this.snapshot.source = this.longLinkSample.getSource();
            }
        } else {
            this.snapshot.status = this.longLinkSample.getStatus();
            this.snapshot.source = this.longLinkSample.getSource();
        }
    }

    /**
     * Returns the snapshot after merging origin; a NetMetricsSnapshot with any source other than 8
     * only replaces the snapshot.
     */
    public final NetMetricsSnapshot onSampleUpdated(NetStatusSample origin) {
        if (origin instanceof NetMetricsSnapshot) {
            this.snapshot = (NetMetricsSnapshot) origin;
            // source 8: the network type changed
            if (this.snapshot.getSource() == 8) {
                this.longLinkSample = null;
                this.shortLinkSample = null;
                this.longLinkTime = 0L;
                this.shortLinkTime = 0L;
                StringBuffer buffer = new StringBuffer("\u7f51\u7edc\u7c7b\u578b\u53d1\u751f\u53d8\u66f4\uff0c\u6e05\u7a7a\u957f\u8fde\u548c\u77ed\u8fde\u7f51\u7edc\u8d28\u91cf");

                PushLogger.log(buffer.toString());
            }
        }

        NetMonitorStatus status;
        // The previous status is UNKNOWN when no long-link sample exists yet, so the first report
        // is logged as a change unless it is UNKNOWN itself.
        if (origin instanceof LongLinkReport) {
            status = this.longLinkSample != null ? this.longLinkSample.getStatus() : NetMonitorStatus.UNKNOWN;
            if (origin.getStatus() != status) {
                StringBuilder message = new StringBuilder();
                message.append("\u957f\u8fde\u7f51\u7edc\u8d28\u91cf\u53d8\u66f4, ");
                message.append(status);
                message.append(" ==> ");
                message.append(origin.getStatus());
                message.append(", source = ");
                message.append(origin.getSource());
                PushLogger.log(message.toString());
            }

            // The sample and its timestamp must be stored before updateSnapshot runs, because
            // updateSnapshot reads both fields.
            this.longLinkSample = (LongLinkReport) origin;
            this.longLinkTime = origin.getTimestamp();
            this.updateSnapshot(1);
        }

        if (origin instanceof ShortLinkReport) {
            status = this.shortLinkSample != null ? this.shortLinkSample.getStatus() : NetMonitorStatus.UNKNOWN;
            if (origin.getStatus() != status) {
                StringBuilder message = new StringBuilder();
                message.append("\u77ed\u8fde\u7f51\u7edc\u8d28\u91cf\u53d8\u66f4, ");
                message.append(status);
                message.append(" ==> ");
                message.append(origin.getStatus());
                message.append(", source = ");
                message.append(origin.getSource());
                PushLogger.log(message.toString());
            }

            this.shortLinkSample = (ShortLinkReport) origin;
            this.shortLinkTime = origin.getTimestamp();
            this.updateSnapshot(2);
        }

        // The published map gets a copy of extra, so later changes to the snapshot do not reach
        // NetLogManager.
        Map<String, Object> dolphinMap = new LinkedHashMap<>(8);
        Map<String, Object> map = dolphinMap;
        map.put("netStatus", this.snapshot.getStatus().getValue());
        map.put("netStatusUptTime", this.snapshot.getTimestamp());
        map.put("tcpRtt", this.snapshot.getTcpRtt());
        map.put("httpRtt", this.snapshot.getHttpRtt());
        map.put("throughPut", this.snapshot.getThroughput());
        map.put("ttfb", this.snapshot.getTtfb());
        map.put("extra", new HashMap(this.snapshot.getExtra()));
        NetLogManager.setDolphinMap(dolphinMap);
        dolphinMap.toString();
        return this.snapshot;
    }

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static NetMonitor getInstance() {
        if (instance == null) {
            synchronized (NetMonitor.class) {
                if (instance == null) {
                    instance = new NetMonitor();
                }
            }
        }

        return instance;
    }

    static {
        statusRank = new HashMap();
        statusRank.put(NetMonitorStatus.UNKNOWN, 0);
        statusRank.put(NetMonitorStatus.GOOD, 1);
        statusRank.put(NetMonitorStatus.MODERATE, 2);
        statusRank.put(NetMonitorStatus.BAD, 3);
        statusRank.put(NetMonitorStatus.OFFLINE, 4);
    }

    public NetMonitor() {
        this.snapshot = new NetMetricsSnapshot(0, NetMonitorStatus.UNKNOWN);
    }
}
