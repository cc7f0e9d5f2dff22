/*
 * Wraps a tunnel host so that each connect cycle leaves timing data. onStartConnect stamps the
 * start time of a cycle. onSendRequest and selectConnection write per-request values into
 * MetricsRegistry. onReadyChanged reports how long the connection took to become ready and passes
 * the first connection's address to the probe provider. connectStartTime is the shared state: it
 * is set once per cycle and cleared on ready or close, so each cycle yields at most one ready
 * report.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;

import com.dianping.nvnetwork.MetricsRegistry;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.TunnelSettings;
import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;
import com.dianping.nvnetwork.tnold.TunnelHost;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.nvnetwork.util.NvLogger;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.meituan.mquic.base.probe.ProbeStatusProvider;

import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;

/**
 * Shark tunnel host wrapper
 */
public class SharkTunnelWrapper<C extends AdaptiveTunnelConnection> extends TunnelHost<C> {
    /**
     * Copied from conf.tunnelType; onReadyChanged compares it with "shark" and "quic" to choose
     * between the TCP and UDP probe update.
     */
    public final String tunnelName;
    public final String appKey;
    public final boolean readyReportEnabled;
    /**
     * Sent as "rc" in each ready report and then incremented, so the first report carries 0, the
     * next 1, and so on for the life of this host.
     */
    public int readyCount = 0;
    public long requestStartTime;
    public long connectStartTime;
    public final ProbeStatusProvider probe;

    public SharkTunnelWrapper(Context context, TunnelSettings settings, TunnelConfig conf, SharkTunnelService service) {
        super(context, settings, conf, service);
        tunnelName = conf.tunnelType;
        appKey = NVConfig.getInstance().getAppKey();
        readyReportEnabled = NVConfig.getInstance().isReadyReportEnabled();
        probe = ProbeStatusProvider.getInstance(context);
    }

    @Override
    public void onStartConnect() {
        super.onStartConnect();
        // Zero means no cycle is being timed, so only the first start after a reset stamps both
        // times; repeated starts before ready keep the earliest stamp.
        if (connectStartTime == 0) {
            connectStartTime = NetUtils.elapsedRealtimeMillis();
            requestStartTime = NetUtils.elapsedRealtimeMillis();
        }
    }

    @Override
    public void onSendRequest(TunnelRequest request) {
        super.onSendRequest(request);
        MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(request.requestId);
        // Milliseconds from the stamp set in onStartConnect to this send; requestStartTime is only
        // refreshed when a new cycle starts, and the value is stored through setStatusCode.
        int costTime = (int) (NetUtils.elapsedRealtimeMillis() - requestStartTime);
        metrics.setStatusCode(costTime);
    }

    @Override
    public void onReadyChanged(boolean isReady) {
        super.onReadyChanged(isReady);
        // Requires a stamped cycle, so a ready event after onClosed or after an earlier report in
        // the same cycle sends nothing.
        if (isReady && connectStartTime > 0 && readyReportEnabled) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ab", appKey);
                jsonObject.put("ty", "ti");
                jsonObject.put("rc", readyCount++);
                String sampleStr = jsonObject.toString();
                int costTime = (int) (NetUtils.elapsedRealtimeMillis() - connectStartTime);
                // Event name is built from the tunnel type, e.g. "tunnel_quic_ready", with the
                // cost in milliseconds and a payload made from appKey and the JSON sample.
                Analytics.getInstance().pv4(0L, "tunnel_" + tunnelName + "_ready", 0, 0, 200, 0, 0, costTime, null, NetUtils.buildPayload(appKey, sampleStr), 100);
                // Clearing the stamp makes the report one per cycle until onStartConnect stamps
                // again.
                connectStartTime = 0;
                String globalId = NVGlobal.globalId;
            } catch (Exception ignore) {
            }
        }
        NvLogger.logDebugTagged("TNTunnelWrapper", "isReady:" + isReady);
        if (isReady && NVConfig.getInstance().isProbeIpUpdateEnabled()) {
            try {
                // Only the first connection's address is used; a non-InetSocketAddress or a
                // missing address throws and ends up in the catch below.
                List<C> connections = ((ConnectionCollector) getConnectionCollector()).getConnectionList();
                // the connection list may be modified by other threads
                synchronized (connections) {
                    if (!connections.isEmpty()) {
                        C connection = connections.get(0);
                        InetSocketAddress socketAddress = (InetSocketAddress) connection.getRemoteAddress();
                        String ip = socketAddress.getAddress().getHostAddress();
                        int port = socketAddress.getPort();
                        AppUtils2.logWarn("TNTunnelWrapper, update probe ip, tunnelName:" + tunnelName + ", ip:" + ip + ", port:" + port);
                        // Tunnel types other than "shark" and "quic" are logged but do not update
                        // the probe.
                        if (tunnelName.equals("shark")) {
                            probe.updateTcpIp(port, ip);
                        } else if (tunnelName.equals("quic")) {
                            probe.updateUdpIp(port, ip);
                        }

                    }
                }
            } catch (Exception e) {
                // update ip exception
                Analytics.getInstance().pv4(0, "updateIpEx", 0, 2, 200, 0, 0, 0, null, e + "", 100);
            }
        }
    }

    @Override
    public C selectConnection(TunnelRequest request) {
        MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(request.requestId);
        // Response code 1 marks a request that must wait because no connection exists yet;
        // otherwise it is 0. It is written before super picks the connection.
        if (((ConnectionCollector) getConnectionCollector()).getConnectionList().isEmpty() && request.waitForConnection) {
            metrics.setResponseCode(1);
        } else {
            metrics.setResponseCode(0);
        }
        return super.selectConnection(request);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        // A closed tunnel must not report a ready cost measured from a start that belongs to the
        // old connection.
        connectStartTime = 0;
    }
}
