/*
 * Blocking variant of the warm-up step: sendPingSync must succeed before the tunnel is marked
 * connected and activated. An IOException fails the tunnel with reason 301 and reports failure
 * using the connect duration. A tunnel already closed is reported as failed without pinging.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;

import java.io.IOException;
import java.net.SocketException;

public final class WarmUpPingTask implements Runnable {
  public final com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel;

  public WarmUpPingTask(com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel) {
    this.tunnel = tunnel;
  }

  @Override
  public final void run() {
    if (tunnel.closed.get()) {
      tunnel.onConnectResult(false, tunnel.connectEndTime - tunnel.connectStartTime,
          new SocketException("already close"), false);
      return;
    }

    try {
      tunnel.sendPingSync(tunnel.config.isWarmUpPingOnly(), NvBaseConnection.PingType.CONNECT_WARM_UP);
    } catch (IOException e) {
      TunnelLogger.logTagged(tunnel.logTag, "Connect Success but ping err, do close it. ip : " + tunnel.address);
      tunnel.fail(301);
      tunnel.onConnectResult(false, tunnel.connectEndTime - tunnel.connectStartTime, e, false);
      return;
    }

    // Unlike WarmUpConnectTask, the tunnel is marked connected only after the ping has succeeded.
    tunnel.markConnected();
    tunnel.activate();
    tunnel.onConnectResult(true, tunnel.connectEndTime - tunnel.connectStartTime, null, false);
  }
}
