package com.dianping.nvtunnelkit.ext;

import com.dianping.monitor.MonitorService;
import com.dianping.nvnetwork.util.LogUtils;

import java.util.Map;

/**
 * The tunnel kit's reports: command page views go to the monitor service that the app registers,
 * metric values to the log. Before a monitor is registered page views are dropped.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private static final String TAG = "TunnelAnalytics";

    private volatile MonitorService monitor;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void register(MonitorService monitor) {
        this.monitor = monitor;
    }

    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                    int responseBytes, int responseTime, String ip, String extend, int sampleRate) {
        MonitorService service = monitor;
        if (service != null) {
            service.pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, sampleRate);
        }
    }

    public void report(double value, String key, Map<String, ?> params) {
        LogUtils.log(TAG, key + " " + value + " " + params);
    }
}
