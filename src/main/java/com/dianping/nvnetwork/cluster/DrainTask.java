/*
 * Runs a removed tunnel's drain on ClusterManager's executor.
 */
package com.dianping.nvnetwork.cluster;

public final class DrainTask implements Runnable {
  public final Tunnel tunnel;

  public DrainTask(Tunnel tunnel) {
    this.tunnel = tunnel;
  }

  @Override
  public void run() {
    this.tunnel.getService().drain();
  }
}
