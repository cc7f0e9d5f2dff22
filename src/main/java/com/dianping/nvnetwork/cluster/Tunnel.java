/*
 * Pairs a ClusterKey with the SharkTunnelService ClusterManager created, started and stored under
 * it.
 */
package com.dianping.nvnetwork.cluster;

import com.dianping.nvlbservice.cluster.ClusterKey;
import com.dianping.nvnetwork.shark.SharkTunnelService;

public final class Tunnel {
  public ClusterKey key;
  public SharkTunnelService service;

  public ClusterKey getKey() {
    return key;
  }

  public SharkTunnelService getService() {
    return service;
  }
}
