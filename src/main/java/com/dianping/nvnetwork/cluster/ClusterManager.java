/*
 * Keeps one SharkTunnelService per cluster and tunnel type, driven by the last accepted
 * ClusterConfig. updateConfig publishes an immutable ClusterState snapshot, drains tunnels whose
 * cluster vanished or whose DNS host changed, refreshes HttpDNS and opens the default SHARK
 * tunnel. Request lookups map a URL host to a ClusterKey through the snapshot and create tunnels
 * lazily once HttpDNS has IPs for their DNS host. IpListChangeListener and DrainTask act on the
 * services held in the tunnels map.
 */
package com.dianping.nvnetwork.cluster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvlbservice.HttpDnsManager;
import com.dianping.nvlbservice.TunnelType;
import com.dianping.nvlbservice.cluster.ClusterKey;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.shark.SharkTunnelService;
import com.dianping.nvnetwork.util.NvLogger;
import com.sankuai.android.jarvis.JarvisExecutors;

import dianping.com.nvlinker.NVLinker;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ClusterManager {
  /**
   * Maps ClusterKey to Tunnel; puts happen under the instance lock in addTunnel, removals in
   * drainTunnel, reads without a lock.
   */
  public final ConcurrentHashMap tunnels = new ConcurrentHashMap();
  /**
   * Null until the first accepted config; readers take one snapshot so a concurrent update cannot
   * mix two configs.
   */
  public final AtomicReference<ClusterState> state = new AtomicReference<>();
  public final AtomicBoolean started = new AtomicBoolean(false);
  public final ExecutorService executor;

  @SuppressLint("StaticFieldLeak")
  public static final ClusterManager instance = new ClusterManager();

  /**
   * Set from the first accepted config's context; addTunnel does nothing while it is null.
   */
  public Context appContext;

  /**
   * The clusters map is copied and the domain map built once, both wrapped unmodifiable; the
   * Cluster objects themselves are shared with the config.
   */
  public static final class ClusterState {
    public final String defaultClusterName;
    public final Map<String, String> domainClusters;
    public final Map<String, ClusterConfig.Cluster> clusters;
    public final ClusterConfig config;

    public ClusterState(ClusterConfig config) {
      this.defaultClusterName = config.defaultClusterName();
      this.clusters = Collections.unmodifiableMap(new HashMap<>(config.clusters()));
      this.domainClusters = Collections.unmodifiableMap(config.toDomainClusterMap());
      this.config = config;
    }
  }

  public ClusterManager() {
    HttpDnsManager.getInstance().setCallback(new IpListChangeListener(this));
    executor = JarvisExecutors.createDefaultExecutor("nvnetwork-cluster");
  }

  public static ClusterManager getInstance() {
    return instance;
  }

  /**
   * Requests resolution for every DNS host in the current config; no snapshot or no hosts means no
   * request.
   */
  public static void fetchHttpDns(boolean sync) {
    ClusterState configSnapshot = instance.state.get();
    if (configSnapshot == null || configSnapshot.config == null) return;

    List<String> dnsHosts = configSnapshot.config.dnsHosts();
    if (dnsHosts == null || dnsHosts.isEmpty()) return;

    NvLogger.logInfo("ClusterManager fetch httpdns for hosts: " + dnsHosts);
    HttpDnsManager.getInstance().updateHosts(dnsHosts, sync);
  }

  /**
   * The unlocked lookup is a fast path; key must be non-null because getHost is called first.
   */
  public void addTunnel(ClusterKey key) {
    if (TextUtils.isEmpty(key.getHost()) || appContext == null) return;
    Tunnel tunnel = (Tunnel) tunnels.get(key);
    if (tunnel != null) {
      return;
    }

    // Re-check under the lock so only one tunnel is created per key.
    synchronized (this) {
      tunnel = (Tunnel) tunnels.get(key);
      if (tunnel != null) {
        return;
      }

      // Nothing is cached when HttpDNS has no IPs yet, so a later call retries.
      if (!isTunnelReady(key)) {
        NvLogger.logInfo("ClusterManager addTunnel: " + key + ", tunnel addresses not available.");
        return;
      }

      tunnel = new Tunnel();
      tunnel.key = key;
      tunnel.service =
          new SharkTunnelService(
              appContext,
              tunnel.key.getTunnelType() == TunnelType.SHARK
                  ? SharkTunnelService.UseType.TCP_OLD
                  : SharkTunnelService.UseType.QUIC,
              tunnel.key.getHost());
      tunnel.service.start();
      tunnels.put(key, tunnel);
      NvLogger.logInfo("ClusterManager addTunnel: " + key + ", tunnel: " + tunnel.getKey());
    }
  }

  /**
   * An empty domain selects the default cluster, and an unmapped domain gives a null name that the
   * return also replaces with the default. Example: x.com mapped to cluster b without mquicDns,
   * type QUIC, yields b/SHARK. The downgrade checks only a named cluster, so an unmapped domain
   * keeps the requested type.
   */
  public ClusterKey resolveClusterKey(String domain, TunnelType type) {
    ClusterState snapshot = this.state.get();
    if (snapshot == null) return null;

    String clusterName;
    if (TextUtils.isEmpty(domain)) {
      clusterName = snapshot.defaultClusterName;
    } else {
      clusterName = snapshot.domainClusters.get(domain);
    }

    // A cluster without a QUIC DNS host can only use a SHARK tunnel.
    ClusterConfig.Cluster cluster = snapshot.clusters.get(clusterName);
    if (cluster != null && TextUtils.isEmpty(cluster.mquicDns)) {
      type = TunnelType.SHARK;
    }

    return ClusterKey.of(
        TextUtils.isEmpty(clusterName) ? snapshot.defaultClusterName : clusterName, type);
  }

  /**
   * A null request or an unparsable URL forces default/SHARK regardless of isQuic; a missing URL
   * or host keeps the request's type.
   */
  public ClusterKey clusterKeyForRequest(Request request) {
    if (request == null) {
      return resolveClusterKey(null, TunnelType.SHARK);
    }

    String url = request.getUrl();
    if (url == null) {
      return resolveClusterKey(null, request.isQuic() ? TunnelType.QUIC : TunnelType.SHARK);
    }

    try {
      URI uri = new URI(url);
      String domain = uri.getHost();

      if (TextUtils.isEmpty(domain)) {
        return resolveClusterKey(null, request.isQuic() ? TunnelType.QUIC : TunnelType.SHARK);
      }

      return resolveClusterKey(domain, request.isQuic() ? TunnelType.QUIC : TunnelType.SHARK);
    } catch (Throwable e) {
      return resolveClusterKey(null, TunnelType.SHARK);
    }
  }

  /**
   * Removal comes first so lookups stop returning the tunnel; prepareDrain runs on the caller
   * thread, drain later on executor.
   */
  public void drainTunnel(ClusterKey key) {
    Tunnel tunnel = (Tunnel) tunnels.remove(key);
    if (tunnel == null) return;
    NvLogger.logInfo("ClusterManager drainTunnel: " + tunnel.key);
    if (NVConfig.getInstance().isPrepareDrainEnabled()) {
      tunnel.service.prepareDrain();
    }
    executor.execute(new DrainTask(tunnel));
  }

  public ClusterConfig.Cluster getCluster(String cluster) {
    ClusterState snapshot = this.state.get();
    if (snapshot == null || snapshot.clusters == null) return null;

    return snapshot.clusters.get(cluster);
  }

  public String getDnsHost(ClusterKey key) {
    ClusterState snapshot = this.state.get();
    if (snapshot == null || snapshot.clusters == null || key == null) return null;

    ClusterConfig.Cluster cluster = snapshot.clusters.get(key.getHost());
    if (cluster == null) return null;

    return key.getTunnelType() == TunnelType.SHARK ? cluster.sharkDns : cluster.mquicDns;
  }

  /**
   * Registers once, and only if cluster HttpDNS is enabled now; each return to foreground
   * refetches asynchronously when a config is loaded.
   */
  public void registerBackgroundListener() {
    if (!NVConfig.getInstance().isClusterHttpDnsEnabled()) return;
    if (!started.compareAndSet(false, true)) return;
    NVLinker.registerBackgroundStateListener(
        (background) -> {
          if (!background) {
            ClusterState state = this.state.get();
            if (state != null && NVConfig.getInstance().isClusterHttpDnsEnabled()) {
              NvLogger.logInfo("ClusterManager foreground, fetch httpdns");
              fetchHttpDns(false);
            }
          }
        });
  }

  /**
   * Ready means the key has a non-empty DNS host and HttpDNS holds IPs for it.
   */
  public boolean isTunnelReady(ClusterKey key) {
    ClusterState configSnapshot = state.get();
    if (configSnapshot == null) return false;

    String dnsHost = configSnapshot.config.dnsHostForKey(key);
    if (TextUtils.isEmpty(dnsHost)) return false;

    return !HttpDnsManager.getInstance().getHostIps(dnsHost).isEmpty();
  }

  public boolean hasTunnelForRequest(Request request) {
    ClusterKey clusterKey = clusterKeyForRequest(request);
    if (clusterKey == null) return false;

    return isTunnelReady(clusterKey);
  }

  /**
   * On a miss, tries to create the tunnel and re-reads the map; still null if no IPs are known
   * yet.
   */
  public Tunnel getTunnelForRequest(Request request) {
    ClusterKey clusterKey = clusterKeyForRequest(request);
    if (clusterKey == null) return null;

    ConcurrentHashMap map = this.tunnels;
    Tunnel tunnel = (Tunnel) map.get(clusterKey);
    if (tunnel == null) {
      NvLogger.logInfo(
          "ClusterManager tunnelForDomain: " + clusterKey + ", tunnel does not exist.");
      addTunnel(clusterKey);
    }

    return tunnel == null ? (Tunnel) map.get(clusterKey) : tunnel;
  }

  /**
   * Synchronized with addTunnel's locked section. An equal config is ignored; empty clusters or a
   * missing default cluster are rejected before state changes.
   */
  public synchronized void updateConfig(Context context, ClusterConfig config) {
    if (context == null || config == null) return;
    if (this.state.get() == null || !config.equals(this.state.get().config)) {
      if (appContext == null) {
        appContext = context.getApplicationContext();
      }

      String defaultCluster = config.defaultClusterName();
      Map<String, ClusterConfig.Cluster> clusters = config.clusters();
      if (clusters.isEmpty()) return;

      ClusterConfig.Cluster defaultCLuster = clusters.get(defaultCluster);
      if (defaultCLuster == null) return;

      List<ClusterKey> clustersToClose =
          ClusterConfig.computeClustersToClose(
              this.state.get() == null ? null : this.state.get().config, config);

      for (ClusterKey key : clustersToClose) {
        drainTunnel(key);
      }

      // Published before the fetch and addTunnel below, since both read state.
      this.state.set(new ClusterState(config));

      // Runs with sync true before addTunnel, which needs IPs for the default SHARK host.
      fetchHttpDns(true);

      addTunnel(ClusterKey.of(defaultCluster, TunnelType.SHARK));
    }
  }
}
