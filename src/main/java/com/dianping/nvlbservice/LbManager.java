package com.dianping.nvlbservice;

import android.content.Context;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.cluster.IpListChangeListener;
import com.meituan.android.httpdns.MultiHttpDns;
import com.sankuai.android.jarvis.JarvisExecutors;

import dianping.com.nvlinker.NVLinker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The load balancer behind {@link HttpDnsManager}: the tunnel addresses of each tunnel type, fetched
 * from the shark and QUIC address urls of the config (a table of addresses by city, as
 * {@link ServerIpTable#parseIpTable} reads it), and the HttpDNS addresses of single hosts, kept in
 * {@link HttpDnsStorage}.
 */
public final class LbManager {
    public final Context context;
    public final TunnelType[] tunnelTypes;
    public volatile HttpDnsConfig config = new HttpDnsConfig();
    public volatile boolean enabled;
    /**
     * Set while a tunnel address fetch runs, so that overlapping fetches return at once.
     */
    public final AtomicBoolean fetching = new AtomicBoolean(false);
    public volatile SyncHttpExecutor syncExecutor = new HttpUrlExecutor();
    public volatile IpListChangeListener ipListChangeListener;
    public final MultiHttpDns multiHttpDns;
    public final ConcurrentHashMap<TunnelType, ArrayList<ServerAddress>> tunnels = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<HttpDnsProvider.StateListener> listeners = new CopyOnWriteArrayList<>();
    public final ExecutorService executor = JarvisExecutors.createDefaultExecutor("nvnetwork-lb");

    public LbManager(TunnelType[] tunnelTypes) {
        this.tunnelTypes = tunnelTypes;
        context = NVLinker.getContext();
        HttpDnsStorage.init(context);
        multiHttpDns = new MultiHttpDns.Builder().build(context);
    }

    /**
     * Enabling starts a fetch of the tunnel addresses; listeners hear every change of state.
     */
    public final void setEnabled(boolean enabled) {
        boolean changed = this.enabled != enabled;
        this.enabled = enabled;
        if (enabled) {
            executor.execute(this::fetchTunnels);
        }
        if (changed) {
            for (HttpDnsProvider.StateListener listener : listeners) {
                listener.onStateChanged(enabled);
            }
        }
    }

    public final void setConfig(HttpDnsConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public final void stop() {
        setEnabled(false);
    }

    public final void setSyncExecutor(SyncHttpExecutor syncExecutor) {
        this.syncExecutor = syncExecutor;
    }

    public final void setCallback(IpListChangeListener listener) {
        ipListChangeListener = listener;
    }

    public final void addListener(HttpDnsProvider.StateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public final void removeListener(HttpDnsProvider.StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The fetched addresses of the tunnel type; empty while none are fetched.
     */
    public final ArrayList<ServerAddress> getTunnels(TunnelType type) {
        ArrayList<ServerAddress> addresses = tunnels.get(type);
        return addresses == null ? new ArrayList<>() : new ArrayList<>(addresses);
    }

    /**
     * Drops the fetched tunnel addresses.
     */
    public final void flush() {
        tunnels.clear();
    }

    public final ArrayList<String> getHostIps(String hostName) {
        HashSet<String> ips = HttpDnsStorage.getInstance().getIps(hostName);
        return ips == null ? new ArrayList<>() : new ArrayList<>(ips);
    }

    public final void clearHost(String hostName) {
        HttpDnsStorage.getInstance().clearIps(hostName);
    }

    /**
     * Looks the hosts up through HttpDNS; sync runs the lookup on the calling thread.
     */
    public final void updateHosts(List<String> hostNames, boolean sync) {
        if (hostNames == null || hostNames.isEmpty()) {
            return;
        }
        HttpDnsIpUpdateTask task = new HttpDnsIpUpdateTask(this, new ArrayList<>(hostNames));
        if (sync) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    /**
     * Fetches the addresses of each enabled tunnel type from its url, or from the default url of
     * the fetch-IP app id when the config gives none.
     */
    public final void fetchTunnels() {
        // Only the run that flips fetching from false to true fetches hosts; overlapping runs
        // return without fetching.
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        try {
            int appId = NVLinker.getFetchIPAppId() > 0 ? NVLinker.getFetchIPAppId() : NVLinker.getAppID();
            if (config.sharkEnabled()) {
                String sharkUrl = config.sharkUrl();
                if (NvlbUtils.isNullOrEmpty(sharkUrl)) {
                    sharkUrl = HttpDnsConfig.defaultSharkUrl(appId);
                }
                fetchHosts(sharkUrl, TunnelType.SHARK);
            }
            if (config.quicEnabled()) {
                String quicUrl = config.quicUrl();
                if (NvlbUtils.isNullOrEmpty(quicUrl)) {
                    quicUrl = HttpDnsConfig.defaultQuicUrl(appId);
                }
                fetchHosts(quicUrl, TunnelType.QUIC);
            }
        } finally {
            fetching.set(false);
        }
    }

    /**
     * Reads the address table at url and keeps its addresses for the tunnel type; a failed
     * request or an empty table keeps the addresses already held.
     */
    public final void fetchHosts(String url, TunnelType type) {
        SyncHttpExecutor executor = syncExecutor;
        if (executor == null) {
            return;
        }
        HttpResponse2 response = executor.execSync(new Request.Builder().url(url).method("GET").build());
        if (response == null || response.statusCode() != 200 || response.result() == null) {
            NvlbUtils.logWarn("LBManagerService", "fetch tunnel addresses failed, url: " + url);
            return;
        }
        HashMap<String, List<ServerAddress>> table = ServerIpTable.parseIpTable(type.flag, new String(response.result()));
        ArrayList<ServerAddress> addresses = new ArrayList<>();
        for (Collection<ServerAddress> cityAddresses : table.values()) {
            addresses.addAll(cityAddresses);
        }
        if (!addresses.isEmpty()) {
            tunnels.put(type, addresses);
        }
    }
}
