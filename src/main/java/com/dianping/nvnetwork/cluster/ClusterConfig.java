/*
 * Holds a parsed cluster layout: a default cluster name plus named clusters, each with a SHARK DNS
 * host, a QUIC DNS host and the request domains it serves. Lookups walk the clusters map to turn a
 * ClusterKey into its DNS host, a DNS host back into a ClusterKey, or the domain lists into a
 * domain-to-cluster map. computeClustersToClose compares two configs to find the tunnels that no
 * longer match.
 */
package com.dianping.nvnetwork.cluster;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.nvlbservice.TunnelType;
import com.dianping.nvlbservice.cluster.ClusterKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Keep
public class ClusterConfig {
  /**
   * ClusterManager rejects a config whose default name is not a key of clusters.
   */
  String defaultCluster;

  Map<String, Cluster> clusters;

  @Keep
  public static class Cluster {
    public String sharkDns;

    public String mquicDns;

    List<String> domains = Collections.emptyList();

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Cluster cluster = (Cluster) o;
      return Objects.equals(sharkDns, cluster.sharkDns)
          && Objects.equals(mquicDns, cluster.mquicDns)
          && Objects.equals(domains, cluster.domains);
    }
  }

  /**
   * A cluster missing from news yields both its SHARK and QUIC keys; otherwise a key is added only
   * for a type whose DNS host changed. Example: old {a: shark s1, quic q1}, new {a: shark s2, quic
   * q1} gives [a/SHARK]. Clusters only in news yield nothing, and a null on either side yields an
   * empty list.
   */
  public static List<ClusterKey> computeClustersToClose(ClusterConfig olds, ClusterConfig news) {
    if (olds == null || news == null || olds.clusters == null || news.clusters == null)
      return Collections.emptyList();

    List<ClusterKey> clusters = new ArrayList<>();
    for (Map.Entry<String, Cluster> entry : olds.clusters.entrySet()) {
      String clusterName = entry.getKey();
      Cluster oldCluster = entry.getValue();
      Cluster newCluster = news.clusters.get(clusterName);
      if (newCluster == null) {
        clusters.add(ClusterKey.of(clusterName, TunnelType.SHARK));
        clusters.add(ClusterKey.of(clusterName, TunnelType.QUIC));
        continue;
      }

      if (!Objects.equals(oldCluster.sharkDns, newCluster.sharkDns)) {
        clusters.add(ClusterKey.of(clusterName, TunnelType.SHARK));
      }
      if (!Objects.equals(oldCluster.mquicDns, newCluster.mquicDns)) {
        clusters.add(ClusterKey.of(clusterName, TunnelType.QUIC));
      }
    }
    return clusters;
  }

  public Map<String, Cluster> clusters() {
    return clusters;
  }

  public String defaultClusterName() {
    return defaultCluster;
  }

  /**
   * Any tunnel type other than SHARK reads the QUIC host.
   */
  public String dnsHostForKey(ClusterKey key) {
    if (key == null) return null;
    Cluster cluster = clusters.get(key.getHost());
    if (cluster == null) return null;
    return key.getTunnelType() == TunnelType.SHARK ? cluster.sharkDns : cluster.mquicDns;
  }

  /**
   * The set drops duplicates when clusters share a host, and the returned order is unspecified.
   */
  public List<String> dnsHosts() {
    Set<String> dnsHosts = new HashSet<>();
    for (Map.Entry<String, Cluster> entry : clusters.entrySet()) {
      Cluster cluster = entry.getValue();
      if (!TextUtils.isEmpty(cluster.sharkDns)) {
        dnsHosts.add(cluster.sharkDns);
      }
      if (!TextUtils.isEmpty(cluster.mquicDns)) {
        dnsHosts.add(cluster.mquicDns);
      }
    }
    return new ArrayList<>(dnsHosts);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ClusterConfig clusterConfig = (ClusterConfig) o;
    return Objects.equals(defaultCluster, clusterConfig.defaultCluster)
        && Objects.equals(clusters, clusterConfig.clusters);
  }

  /**
   * SHARK is checked before QUIC within a cluster; if several clusters share a host, map iteration
   * order decides the result.
   */
  public ClusterKey getClusterKeyByDnsHost(String host) {
    if (TextUtils.isEmpty(host)) return null;
    for (Map.Entry<String, Cluster> entry : clusters.entrySet()) {
      String clusterName = entry.getKey();
      Cluster cluster = entry.getValue();
      if (host.equals(cluster.sharkDns)) {
        return ClusterKey.of(clusterName, TunnelType.SHARK);
      }
      if (host.equals(cluster.mquicDns)) {
        return ClusterKey.of(clusterName, TunnelType.QUIC);
      }
    }
    return null;
  }

  /**
   * A domain listed by two clusters maps to whichever one iteration visits last.
   */
  public Map<String, String> toDomainClusterMap() {
    Map<String, String> domainClusters = new HashMap<>();
    for (Map.Entry<String, Cluster> entry : clusters.entrySet()) {
      String clusterName = entry.getKey();
      List<String> domains = entry.getValue().domains;
      for (String domain : domains) {
        domainClusters.put(domain, clusterName);
      }
    }
    return domainClusters;
  }
}
