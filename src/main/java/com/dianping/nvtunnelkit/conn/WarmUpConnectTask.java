/*
 * An asynchronous connect step. It marks the tunnel connected and arms the ping timeout before
 * sending a warm-up ping, which WarmUpPingCallback handles later. Connect success is reported
 * right away on both branches. The tunnel is activated here only when it does not wait for the
 * first ping. If sending throws, the armed timeout is removed and the tunnel fails with reason
 * 305.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.net.SocketException;

public final class WarmUpConnectTask implements Runnable {
  public final com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel;

  public WarmUpConnectTask(com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel) {
    this.tunnel = tunnel;
  }

  @Override
  public final void run() {
    if (tunnel.closed.get()) {
      tunnel.onConnectResult(false, tunnel.connectEndTime - tunnel.connectStartTime,
          new SocketException("already close"), false);
      return;
    }

    long startTime = NetUtils.elapsedRealtimeMillis();
    tunnel.markConnected();
    // Armed before sending so that a ping with no reply still trips the timeout. The callback
    // cancels it when a reply arrives.
    tunnel.schedulePingTimeout();

    try {
      tunnel.sendPing(new WarmUpPingCallback(tunnel, startTime),
          tunnel.config.isWarmUpPingOnly(),
          NvBaseConnection.PingType.CONNECT_WARM_UP);
      if (!tunnel.waitFirstPing) {
        tunnel.activate();
        tunnel.onConnectResult(true, tunnel.connectEndTime - tunnel.connectStartTime, null, false);
      } else {
        tunnel.onConnectResult(true, tunnel.connectEndTime - tunnel.connectStartTime, null, false);
      }
    } catch (Exception e) {
      // The send failed, so the timeout armed above is removed, since it would otherwise fire
      // later for a tunnel that has already failed.
      tunnel.handler.removeCallbacks(tunnel.pingTimeoutRunnable);
      TunnelLogger.logTagged(tunnel.logTag, "Connect Success but ping err, do close it. ip : " + tunnel.address);
      tunnel.fail(305);
      tunnel.onConnectResult(false, NetUtils.elapsedRealtimeMillis() - startTime, e, true);
    }
  }
}
