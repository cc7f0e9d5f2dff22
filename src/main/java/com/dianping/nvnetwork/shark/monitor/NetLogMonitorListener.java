/*
 * Listens to per-request network logs and feeds two kinds of samples into a QuicTcpRttMonitor:
 * time-to-first-byte with the request URL, and response codes with the host. Only logs whose map
 * names a tunnel other than "shark" are used.
 */
package com.dianping.nvnetwork.shark.monitor;

import com.dianping.base.push.pushservice.PushLogger;
import com.meituan.metrics.traffic.report.NetLogManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetLogMonitorListener implements NetLogManager.NetLogListener {
    public final QuicTcpRttMonitor monitor;

    public NetLogMonitorListener(QuicTcpRttMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onRequestLog(Map<String, Object> map, JSONObject netLog) {
        // only requests that did not go through the shark tunnel are sampled here
        if (map != null && map.containsKey("network_tunnel") && !"shark".equals(map.get("network_tunnel"))) {
            QuicTcpRttMonitor monitor = this.monitor;
            if (netLog != null && netLog.has("net_ttfb_time")) {
                try {
                    String url = (String) map.get("url");
                    // A missing URL becomes an empty string, so the sample is still recorded.
                    String safeUrl = url == null ? "" : url;
                    monitor.onTtfbSample(netLog.getDouble("net_ttfb_time"), safeUrl);
                } catch (JSONException e) {
                    PushLogger.logError(e);
                }
            }
            // The response code must be stored as an Integer; any other type throws
            // ClassCastException, which is not caught here.
            if (map.containsKey("host") && map.containsKey("net_response_code")) {
                String host = (String) map.get("host");
                monitor.onResponseCode((Integer) map.get("net_response_code"), host);
            }
        }
    }
}
