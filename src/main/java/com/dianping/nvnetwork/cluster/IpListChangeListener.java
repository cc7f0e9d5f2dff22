/*
 * Routes HttpDNS IP-list changes to the open tunnel whose cluster uses the changed DNS host, by
 * looking the host up in the current config and then the manager's tunnels map.
 */
package com.dianping.nvnetwork.cluster;

import android.text.TextUtils;

import com.dianping.nvlbservice.cluster.ClusterKey;
import com.dianping.nvnetwork.util.NvLogger;

import java.util.HashSet;

public final class IpListChangeListener {
  public final ClusterManager manager;

  public IpListChangeListener(ClusterManager manager) {
    this.manager = manager;
  }

  /**
   * Unknown hosts and keys without an open tunnel are ignored; the IP sets are only logged.
   */
  public void onIpListChanged(String host, HashSet oldIpList, HashSet newIpList) {
    ClusterManager.ClusterState config = manager.state.get();
    if (config == null || TextUtils.isEmpty(host)) return;

    ClusterKey clusterKey = manager.state.get().config.getClusterKeyByDnsHost(host);
    if (clusterKey == null) return;

    NvLogger.logInfo(
        "ClusterManager IPListChanged clusterName:"
            + clusterKey.getHost()
            + ", type:"
            + clusterKey.getTunnelType()
            + ", oldIPs:"
            + oldIpList
            + ", newIPs:"
            + newIpList);
    Tunnel tunnel = (Tunnel) this.manager.tunnels.get(clusterKey);
    if (tunnel != null) {
      tunnel.getService().onAddressChanged();
    }
  }
}
