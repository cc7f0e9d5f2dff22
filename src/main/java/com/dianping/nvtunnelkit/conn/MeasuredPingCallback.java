/*
 * Measures a new connection's latency by chaining a fixed number of pings, each answered by a
 * fresh callback that carries the running sum of round-trip times. On each success the pending
 * timeout is cancelled, then the chain stops on a closed connection or an out-of-range rtt, sends
 * the next ping, or reports the average. Errors go to the connection's ping error handler.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.ext.TunnelPoolState;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.net.SocketException;

public final class MeasuredPingCallback implements NvBaseConnection.PingCallback {
  public final NvBaseConnection connection;
  public final int totalPings;
  /**
   * Zero-based index of this ping; totalLatency holds the summed rtt of the pings before it.
   */
  public final int pingIndex;
  public final long totalLatency;
  public final long startTimeMs;

  public MeasuredPingCallback(
      NvBaseConnection connection,
      int totalPings,
      int pingIndex,
      long totalLatency,
      long startTimeMs) {
    this.connection = connection;
    this.totalPings = totalPings;
    this.pingIndex = pingIndex;
    this.totalLatency = totalLatency;
    this.startTimeMs = startTimeMs;
  }

  @Override
  public final void onSuccess(int rtt) {
    // Cancel the timeout first so it cannot fire after a reply has arrived.
    connection.handler.removeCallbacks(connection.pingTimeoutRunnable);
    if (connection.closed.get()) {
      connection.onConnectResult(
          false, connection.connectEndTime - connection.connectStartTime,
          new SocketException("already close"), true);
      return;
    }

    int nextPing = pingIndex + 1;
    TunnelLogger.logTagged(
        connection.logTag,
        "send connect and measured ping success, addr: "
            + connection.address
            + ", measuredPing: "
            + nextPing
            + "/"
            + totalPings
            + ", closed: "
            + connection.closed.get()
            + " ,this: "
            + connection.hashCode());

    // An rtt of zero or less, or one at or above the ping timeout, ends measurement at once and
    // invalidates the connection.
    boolean failed = rtt <= 0 || rtt >= connection.getPingTimeout();
    if (failed) {
      connection.invalidate();
      connection.onFirstPingFinished(rtt, true);
      return;
    }

    long accumulated = totalLatency + rtt;
    if (nextPing < totalPings) {
      // The timeout is armed before sending, and this start time goes to the next callback for
      // error reporting.
      long pingStart = NetUtils.elapsedRealtimeMillis();
      connection.schedulePingTimeout();
      connection.sendPing(
          new MeasuredPingCallback(connection, totalPings, nextPing, accumulated, pingStart),
          true,
          NvBaseConnection.PingType.CONNECT_MEASURED_FIRST);
    } else {
      // Pings of 20, 30 and 40 ms give accumulated 90 and nextPing 3, so avg is 30.
      int avg = (int) Math.min(Integer.MAX_VALUE, accumulated / nextPing);
      // Only overwrites measuredRtt while it still holds its Integer.MAX_VALUE initial value.
      if (connection.measuredRtt == Integer.MAX_VALUE && avg > 0) {
        connection.measuredRtt = avg;
      }
      TunnelPoolState.getWaitFirstPingToEnterPoolIps().remove(connection.address);
      TunnelLogger.logTagged(connection.logTag,
          "finish ping removeWaitFirstPingToEnterPoolIp, ip : " + connection.address);
      connection.onFirstPingFinished(avg, true);
    }
  }

  @Override
  public final void onError(IOException e) {
    connection.onPingError(e, startTimeMs,
        "Connect Success but measured ping err, do close it. ip : " + connection.address,
        true);
  }
}
