/*
 * Runs after a connection is made and sends a warm-up ping through it. A connect success is
 * reported at once, and the ping callback reports again later. In those reports the last flag is
 * false, while every report that comes from the ping callback or from an exception uses true. A
 * closed tunnel is reported as failed before any ping is sent.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.net.SocketException;

public final class ConnectPingTask implements Runnable {
  public final com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel;

  public ConnectPingTask(com.dianping.nvbinarytunnel.BinaryTunnelConnection tunnel) {
    this.tunnel = tunnel;
  }

  @Override
  public final void run() {
    // The tunnel may already have closed before this task ran, so a failure is reported using the
    // measured connect duration.
    if (tunnel.closed.get()) {
      tunnel.onConnectResult(false, tunnel.connectEndTime - tunnel.connectStartTime,
          new SocketException("already close"), false);
      return;
    }

    // Taken before sending, so failure durations include the time the ping was in flight.
    final long startTime = NetUtils.elapsedRealtimeMillis();
    try {
      tunnel.sendPing(new NvBaseConnection.PingCallback() {
        @Override
        public final void onSuccess(int rtt) {
          if (tunnel.closed.get()) {
            tunnel.onConnectResult(false, tunnel.connectEndTime - tunnel.connectStartTime,
                new SocketException("already close"), true);
            return;
          } else {
            // The closed flag is checked again because the tunnel can close while the ping is
            // outstanding.
            tunnel.markConnected();
          }

          TunnelLogger.logTagged(tunnel.logTag, "send connect and ping success, addr: "
              + tunnel.address + ", closed: " + tunnel.closed.get() + " ,this: " + this.hashCode());

          tunnel.activate();
          tunnel.onConnectResult(true, rtt, null, true);
        }

        @Override
        public final void onError(IOException e) {
          TunnelLogger.logTagged(tunnel.logTag, "Connect Success but ping err, do close it. ip : " + tunnel.address);
          // Reason 302 marks an asynchronous ping error and 304 marks a send that threw. These
          // codes let the two failure paths be told apart.
          tunnel.fail(302);
          tunnel.onConnectResult(false, NetUtils.elapsedRealtimeMillis() - startTime, e, true);
        }
      }, tunnel.config.isWarmUpPingOnly(), NvBaseConnection.PingType.CONNECT_WARM_UP);

      // Reached as soon as sendPing returns without throwing, before the callback has run, so
      // connect success is reported ahead of the ping result.
      tunnel.onConnectResult(true, tunnel.connectEndTime - tunnel.connectStartTime, null, false);
    } catch (Exception e) {
      TunnelLogger.logTagged(tunnel.logTag, "Connect Success but ping err, do close it. ip : " + tunnel.address);
      tunnel.fail(304);
      tunnel.onConnectResult(false, NetUtils.elapsedRealtimeMillis() - startTime, e, true);
    }
  }
}
