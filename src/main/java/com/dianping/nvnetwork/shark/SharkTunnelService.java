package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvlbservice.HttpDnsManager;
import com.dianping.nvlbservice.TunnelType;
import com.dianping.nvlbservice.cluster.ClusterKey;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestCallback;
import com.dianping.nvnetwork.RequestContext2;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.TunnelSettings;
import com.dianping.nvnetwork.cluster.ClusterManager;
import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;
import com.dianping.nvnetwork.util.NvLogger;
import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.kit.TunnelChannel;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.sankuai.meituan.mquic.MQuicManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * One shark tunnel, over TCP or QUIC: its settings, its host of connections and the requests it
 * carries. A cluster's tunnel takes its addresses from the cluster's DNS host. A request goes
 * through the best ready connection; without one it gets the unavailable answer (-150), which the
 * caller treats as "use HTTP". A draining tunnel takes no new request.
 */
public final class SharkTunnelService {

    public enum UseType {
        TCP_OLD,
        QUIC
    }

    /**
     * A tunnel request's events: accepted by a connection, answered, or a pushed message.
     */
    public interface TunnelListener extends RequestCallback {
        void onAccepted(RequestContext2 context);

        void onResponse(RequestContext2 context);

        void onMessage(RequestContext2 context, String message);
    }

    public final Context context;
    public final UseType useType;
    public final String host;
    public final TunnelSettings settings = new TunnelSettings();
    public final TunnelConfig config = new TunnelConfig();
    public final SharkTunnelWrapper<AdaptiveTunnelConnection> wrapper;
    public volatile boolean started;
    public volatile boolean draining;

    public SharkTunnelService(Context context, UseType useType) {
        this(context, useType, null);
    }

    public SharkTunnelService(Context context, UseType useType, String host) {
        this.context = context;
        this.useType = useType;
        this.host = host;
        config.tunnelType = useType == UseType.QUIC ? "quic" : "shark";
        config.connectionConfig = config.connectionConfig.newBuilder()
                .setTag(config.tunnelType)
                .quicEnabled(useType == UseType.QUIC)
                .build();
        settings.enabled = !NVConfig.getInstance().isTunnelDisabled();
        settings.sharkService = this;
        settings.hosts = resolveHosts();
        wrapper = new SharkTunnelWrapper<>(context, settings, config, this);
    }

    /**
     * The addresses of the cluster's DNS host; none for a tunnel that belongs to no cluster.
     */
    public List<String> resolveHosts() {
        if (TextUtils.isEmpty(host)) {
            return new ArrayList<>();
        }
        String dnsHost = ClusterManager.getInstance()
                .getDnsHost(ClusterKey.of(host, useType == UseType.QUIC ? TunnelType.QUIC : TunnelType.SHARK));
        if (TextUtils.isEmpty(dnsHost)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(HttpDnsManager.getInstance().getHostIps(dnsHost));
    }

    /**
     * A channel for a new connection: QUIC's socket while its library is loaded; the TCP tunnel
     * has no channel in this build.
     */
    public TunnelChannel newChannel() {
        if (useType == UseType.QUIC) {
            return MQuicManager.quicSocket();
        }
        return null;
    }

    public SharkTunnelWrapper<AdaptiveTunnelConnection> getTunnelWrapper() {
        return wrapper;
    }

    public void start() {
        started = true;
        connect();
    }

    public void connect() {
        if (!draining) {
            wrapper.connect();
        }
    }

    /**
     * Takes no new request from now on; those under way go on.
     */
    public void prepareDrain() {
        draining = true;
    }

    /**
     * Waits until the tunnel's connections carry no request (at most the config's timeout), then
     * closes them.
     */
    public void drain() {
        draining = true;
        long deadline = NetUtils.elapsedRealtimeMillis() + config.timeout;
        while (getActiveRequests() > 0 && NetUtils.elapsedRealtimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        wrapper.close();
    }

    public void onAddressChanged() {
        settings.hosts = resolveHosts();
        wrapper.onAddressChanged();
    }

    /**
     * Ready connections of this tunnel.
     */
    public int getActiveCount() {
        int count = 0;
        for (AdaptiveTunnelConnection connection : wrapper.getConnectionCollector().getConnections()) {
            if (connection.isReady()) {
                count++;
            }
        }
        return count;
    }

    private int getActiveRequests() {
        int count = 0;
        for (AdaptiveTunnelConnection connection : wrapper.getConnectionCollector().getConnections()) {
            count += connection.getActiveCount();
        }
        return count;
    }

    public Observable<HttpResponse2> exec(Request request) {
        if (draining || !settings.enabled) {
            return Observable.create(new UnavailableResponseEmitter());
        }
        TunnelRequest tunnelRequest = toTunnelRequest(request);
        AdaptiveTunnelConnection connection = wrapper.selectConnection(tunnelRequest);
        if (connection == null) {
            NvLogger.logInfo("shark tunnel " + config.tunnelType + " has no ready connection, url = " + tunnelRequest.url);
            return Observable.create(new UnavailableResponseEmitter());
        }
        wrapper.onSendRequest(tunnelRequest);
        // The shark frame codec (the request and response zippers) is not in this build, so a
        // connection cannot carry the request: the caller's failover sends it over HTTP.
        return Observable.error(new SendException("no shark frame codec for " + config.tunnelType
                + " connection " + connection.getIp()));
    }

    public TunnelRequest toTunnelRequest(Request request) {
        TunnelRequest tunnelRequest = new TunnelRequest();
        tunnelRequest.id = String.valueOf(request.getId());
        tunnelRequest.requestId = request.getRequestId();
        tunnelRequest.url = request.url();
        tunnelRequest.method = request.method();
        tunnelRequest.headers = request.headers();
        tunnelRequest.timeout = request.getTimeout();
        tunnelRequest.quic = useType == UseType.QUIC;
        return tunnelRequest;
    }
}
