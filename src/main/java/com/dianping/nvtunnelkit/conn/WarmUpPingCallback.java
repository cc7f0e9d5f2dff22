/*
 * Handles the reply to the warm-up ping. It cancels the ping timeout, rejects closed tunnels and
 * out-of-range rtts, and then follows one of two paths. In warm-up-only mode the single rtt
 * finishes the first-ping phase. Otherwise connect success is reported with that rtt, and a
 * MeasuredPingCallback chain starts at index 0 with a zero sum. Errors go to onPingError, measured
 * from when the warm-up ping was sent.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.ext.TunnelPoolState;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.net.SocketException;

public final class WarmUpPingCallback implements NvBaseConnection.PingCallback {
  public final com.dianping.nvbinarytunnel.BinaryTunnelConnection connection;
  public final long startTime;

  public WarmUpPingCallback(com.dianping.nvbinarytunnel.BinaryTunnelConnection connection, long startTime) {
    this.connection = connection;
    this.startTime = startTime;
  }

  @Override
  public final void onSuccess(int rtt) {
    connection.handler.removeCallbacks(connection.pingTimeoutRunnable);
    if (connection.closed.get()) {
      connection.onConnectResult(false, connection.connectEndTime - connection.connectStartTime,
          new SocketException("already close"), true);
      return;
    }

    TunnelLogger.logTagged(connection.logTag, "send connect and warm-up ping success, addr: "
        + connection.address + ", closed: " + connection.closed.get()
        + " ,this: " + connection.hashCode());

    // Same bounds as the measured pings: 0 < rtt < ping timeout.
    boolean failed = rtt <= 0 || rtt >= connection.getPingTimeout();
    if (failed) {
      connection.invalidate();
      // false marks a warm-up result, while MeasuredPingCallback passes true for measured results.
      connection.onFirstPingFinished(rtt, false);
      return;
    }

    if (connection.config.isWarmUpPingOnly()) {
      TunnelPoolState.getWaitFirstPingToEnterPoolIps().remove(connection.address);
      TunnelLogger.logTagged(connection.logTag,
          "finish warm-up ping removeWaitFirstPingToEnterPoolIp, ip : " + connection.address);
      connection.onFirstPingFinished(rtt, false);
      return;
    }

    connection.onConnectResult(true, rtt, null, true);
    int count = connection.config.getMeasuredPingCount();
    long pingStart = NetUtils.elapsedRealtimeMillis();
    connection.schedulePingTimeout();
    // The chain always sends at least one measured ping, even when the configured count is 0.
    connection.sendPing(
        new MeasuredPingCallback(connection, count, 0, 0L, pingStart),
        true,
        NvBaseConnection.PingType.CONNECT_MEASURED_FIRST);
  }

  @Override
  public final void onError(IOException e) {
    connection.onPingError(e, startTime,
        "Connect Success but ping err, do close it. ip : " + connection.address,
        false);
  }
}
