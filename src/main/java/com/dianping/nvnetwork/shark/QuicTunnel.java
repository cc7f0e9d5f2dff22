/*
 * QUIC variant of the Shark tunnel. It wraps the base tunnel's request lifecycle (send, finish,
 * detach, response) with per-request metrics in MetricsRegistry, samples for the shared
 * QuicTcpRttMonitor and TunnelEventDispatcher events. The Object/ConnectionHandle overrides only
 * cast and forward to the typed overloads, which do the work. With the 0-RTT switch on, the first
 * connected IP is stored under "last_best_ip". Later, while the pool is empty, selectConnection
 * dials that IP on port 443 with early data and routes eligible requests over it. needSaveBestIp
 * and zeroRttConnection carry this across calls until reset() clears them.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.content.IntentFilter;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.MetricsRegistry;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.RequestCallback;
import com.dianping.nvnetwork.RequestContext2;
import com.dianping.nvnetwork.RequestData;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.TunnelSettings;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;
import com.dianping.nvnetwork.tnold.TunnelHost;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvConnection;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.logger.LogTags;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.dianping.nvtunnelkit.utils.StringUtils;
import com.sankuai.meituan.mquic.MQuicAsyncClientV2;
import com.sankuai.meituan.mquic.MQuicManager;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;

public final class QuicTunnel extends AbstractSharkTunnel
  implements TunnelEventSource
{
  public static final String TAG = LogTags.withTunnelKitPrefix("QuicTunnel");
  /**
   * Stays true until onConnected has stored a best IP while 0-RTT is enabled; reset() sets it back
   * so the next connection overwrites the stored IP.
   */
  public boolean needSaveBestIp = true;
  public final QuicTcpRttMonitor monitor;
  /**
   * The single early-data connection; selectConnection only builds one while this is null, so at
   * most one exists between resets.
   */
  public QuicConnection zeroRttConnection;
  /**
   * Adds 100 to reported 0-RTT codes until the first tunnel_0rtt_init report, so the first attempt
   * after construction can be told apart; it is only cleared when reporting is on.
   */
  public boolean zeroRttPending = true;
  /**
   * 0 when 0-RTT reporting is disabled, and every Analytics call in this class is skipped at level
   * 0.
   */
  public final int zeroRttLevel;
  public volatile boolean tunnelEnabled = true;
  
  public QuicTunnel(Context context, TunnelSettings settings, TunnelConfig config, SharkTunnelService service)
  {
    super(context, settings, config, service);
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    // The receiver is handed this tunnel, so connectivity changes reach it for as long as the
    // context keeps the registration.
    context.registerReceiver(new NetworkChangeReceiver(this), filter);
    this.monitor = QuicTcpRttMonitor.getInstance(context);
    this.zeroRttLevel = NVConfig.getInstance().isZeroRttReportEnabled() ? NVConfig.getInstance().getZeroRttReportLevel() : 0;
  }
  
  /**
   * Reports the 0-RTT outcome (1 as 200, anything else as 400) when reporting is on. It then
   * writes result as the retry-times value of every pending request bound to the given connection,
   * replacing the code selectConnection set. For example, result 1 with two pending requests on
   * that connection sets retryTimes 1 on both.
   */
  public static void applyZeroRttResult(QuicTunnel tunnel, QuicConnection connection, int result)
  {
    if (tunnel.zeroRttLevel > 0)
    {
      Analytics.getInstance().pv4(0L, "0rtt_request_count", 0, 5, result == 1 ? 200 : 400, 10, 10, connection.getActiveCount(), "", "", tunnel.zeroRttLevel);
      String tag = NVGlobal.logTag;
    }
    for (TunnelHost.PendingRequest pending : (Collection<TunnelHost.PendingRequest>) tunnel.pendingRequests.values())
    {
      RequestContext2 context = pending.context;
      // Only requests whose context holds this exact connection (reference equality) are updated;
      // requests on other connections keep their codes.
      if (context.connection == connection)
      {
        String tag = NVGlobal.logTag;
        MetricsRegistry.getOrCreateMetrics(context.request.requestId).setRetryTimes(result);
      }
    }
  }
  
  /**
   * Bridge from the generic handle type, which must actually be a QuicConnection or the cast
   * throws ClassCastException.
   */
  @Override
  public final void onConnected(ConnectionHandle connection)
  {
    onConnected((QuicConnection)connection);
  }
  
  @Override
  public final ConnectionHandle newConnection(ConnectionConfig config, SocketAddress address)
  {
    return new QuicConnection(config, address);
  }
  
  @Override
  public final void recordSend(Object request, ConnectionHandle connection, long time, int size, byte type)
  {
    recordSend((TunnelRequest)request, (QuicConnection)connection, time, size, type);
  }
  
  @Override
  public final void onFinish(Object request, ConnectionHandle connection, byte status)
  {
    onFinish((TunnelRequest)request, (QuicConnection)connection, status);
  }
  
  @Override
  public final ConnectionHandle selectConnection(Object request)
  {
    return selectConnection((TunnelRequest)request);
  }
  
  /**
   * Detaching a request is handled exactly like a disconnect, so the same send-finish metrics are
   * recorded.
   */
  @Override
  public final void detachRequest(ConnectionHandle connection, Object request)
  {
    onDisconnect((TunnelRequest)request, (QuicConnection)connection);
  }
  
  @Override
  public final void dispatchRequest(Object request)
  {
    super.dispatchRequest((TunnelRequest)request);
  }
  
  @Override
  public final void startConnecting()
  {
    super.startConnecting();
    // Logged after the base start so the line reflects the switch value at connect time.
    TunnelLogger.logConsoleTagged("mquic", "Early data 0rtt connect start, switch: " + NVConfig.getInstance().isQuicZeroRttEnabled());
  }
  
  @Override
  public final void onConnected(AdaptiveTunnelConnection connection)
  {
    onConnected((QuicConnection)connection);
  }
  
  @Override
  public final void setEventListener(RequestCallback listener)
  {
    // The listener must be a SharkTunnelService.TunnelListener; any other RequestCallback throws
    // ClassCastException here.
    final SharkTunnelService.TunnelListener callback = (SharkTunnelService.TunnelListener)listener;
    super.setEventListener(new RequestCallback()
    {
      @Override
      public final void onInterrupted(WorkThreadInterruptedException exception)
      {
        callback.onInterrupted(exception);
      }
      
      @Override
      public final void onAccepted(RequestContext2 context) {}
      
      @Override
      public final void onSendFailed(RequestContext2 context, SendException exception)
      {
        callback.onSendFailed(context, exception);
      }
      
      @Override
      public final void onResponse(RequestContext2 context)
      {
        RequestData response = context.response;
        MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(response.requestId);
        // Fallback path: elapsed is measured from the metrics' connect start, e.g. connectStart
        // 1000 and now 1350 give 350 ms, recorded against the request's source. markTunnelMode is
        // true only for a positive fallbackCode.
        if (response.fallback)
        {
          metrics.logAc(response.fallbackCode);
          metrics.markTunnelMode(response.fallbackCode > 0);
          long now = NetUtils.elapsedRealtimeMillis();
          context.elapsed = (now - metrics.getConnectStart());
          QuicTunnel.this.monitor.recordElapsed(context.elapsed, context.request.source);
          QuicTunnel.this.monitor.onFallbackResponse(response.requestId);
        }
        else
        {
          // Tunnel path: copies the server-side timings from the response into the metrics, then
          // feeds the derived first-byte wait to the monitor.
          metrics.appendInterval(context.interval);
          metrics.setShardTime(response.shardTime);
          metrics.setConnectTimeRef(response.connectTime);
          metrics.markFirstByte(response.firstByteTime);
          metrics.setBaseTimeRef(response.baseTime);
          QuicTunnel.this.monitor.recordWait(metrics.getFirstByteWait());
          QuicTunnel.this.monitor.onNormalResponse(response.requestId);
        }
        // Forwarded last, so the outer listener sees metrics and context.elapsed already filled
        // in.
        callback.onResponse(context);
      }
      
      @Override
      public final void onMessage(RequestContext2 context, String message)
      {
        callback.onMessage(context, message);
      }
    });
  }
  
  @Override
  public final void onRequestFinish(Object request, ConnectionHandle connection, byte status)
  {
    onFinish((TunnelRequest)request, (QuicConnection)connection, status);
  }
  
  @Override
  public final void setTunnelEnable(boolean enable)
  {
    super.setTunnelEnable(enable);
    if (enable)
    {
      // Enabling stamps the alternate clock base with the current elapsed time; disabling sets -1.
      // SharkTunnel drives the main clock base the same way.
      MetricsRegistry.setAltClockBase(NetUtils.elapsedRealtimeMillis());
      return;
    }
    MetricsRegistry.setAltClockBase(-1L);
  }
  
  @Override
  public final NvConnection createConnection(ConnectionConfig config, SocketAddress address)
  {
    return new QuicConnection(config, address);
  }
  
  @Override
  public final void onDisconnect(TunnelRequest request, AdaptiveTunnelConnection connection)
  {
    onDisconnect(request, (QuicConnection)connection);
  }
  
  @Override
  public final void onDataSent(Object request, ConnectionHandle connection, long time, int size, byte type)
  {
    recordSend((TunnelRequest)request, (QuicConnection)connection, time, size, type);
  }
  
  public final void onConnected(QuicConnection connection)
  {
    super.onConnected(connection);
    // If 0-RTT is off, the flag stays true, so a later connection made after the switch is turned
    // on can still store its IP.
    if ((this.needSaveBestIp) && (NVConfig.getInstance().isQuicZeroRttEnabled()))
    {
      MQuicAsyncClientV2.storageWriteString("last_best_ip", connection.getIp());
      this.needSaveBestIp = false;
    }
  }
  
  public final void recordSend(TunnelRequest request, QuicConnection connection, long time, int size, byte type)
  {
    super.recordSend(request, connection, time, size, type);
    // Base bookkeeping runs first, then the data event goes to TunnelEventDispatcher.
    TunnelEventDispatcher.onDataEvent(request, time, size, type);
  }
  
  public final void onFinish(TunnelRequest request, QuicConnection connection, byte status)
  {
    super.onFinish(request, connection, status);
    TunnelEventDispatcher.onConnectionEvent(request, status);
    String requestId = request.requestId;
    // Base bookkeeping and the dispatcher event still happen for requests without an id; only the
    // monitor is skipped.
    if (StringUtils.isEmptyString(requestId)) {
      return;
    }
    if (status == 0) {
      // Only status 0 counts as success, and it is stamped with wall-clock time rather than
      // elapsed realtime.
      this.monitor.recordSuccess(System.currentTimeMillis(), requestId);
    }
  }
  
  @Override
  public final void onRequestDetached(ConnectionHandle connection, Object request)
  {
    onDisconnect((TunnelRequest)request, (QuicConnection)connection);
  }
  
  // While no regular connection exists, eligible requests go over the early-data (0-RTT) connection to the last best IP.
  @Override
  public final QuicConnection selectConnection(TunnelRequest request)
  {
    MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(request.requestId);
    // Response code 1 marks a request that is a candidate for 0-RTT (empty pool and early data
    // allowed); every other request gets 0.
    if ((((ConnectionCollector)getConnectionPool()).getConnectionList().isEmpty()) && (request.earlyDataAllowed)) {
      metrics.setResponseCode(1);
    } else {
      metrics.setResponseCode(0);
    }
    int level = this.zeroRttLevel;
    // An early-data connection is attempted only with the switch on, none already built and no
    // regular connection in the pool.
    if ((NVConfig.getInstance().isQuicZeroRttEnabled()) && (this.zeroRttConnection == null) && (((ConnectionCollector)getConnectionPool()).getConnectionList().isEmpty()))
    {
      boolean compliant = false;
      try
      {
        long start = NetUtils.elapsedRealtimeMillis();
        // Any exception from the compliance check leaves compliant false, so no 0-RTT connection
        // is built. The reported code is 200 or 400 plus 100 while pending, e.g. compliant on the
        // first attempt gives 300.
        compliant = MQuicManager.is0rttCompliant();
        int cost = (int)(NetUtils.elapsedRealtimeMillis() - start);
        if (level > 0) {
          Analytics.getInstance().pv4(0L, "tunnel_0rtt_compliant", 0, 5, (compliant ? 200 : 400) + (this.zeroRttPending ? 100 : 0), 10, 10, cost, "", "", this.zeroRttLevel);
        }
        String tag = NVGlobal.logTag;
      }
      catch (Exception e) {}
      if (compliant)
      {
        long start = NetUtils.elapsedRealtimeMillis();
        String lastBestIp = MQuicAsyncClientV2.storageReadString("last_best_ip");
        // Needs an IP stored by an earlier onConnected; with nothing stored, no early-data
        // connection is made and the request falls through to normal selection.
        if (StringUtils.isNotEmptyString(lastBestIp))
        {
          // The port is fixed at 443 whatever address the regular connections use.
          InetSocketAddress address = new InetSocketAddress(lastBestIp, 443);
          ZeroRttConnectListener listener = new ZeroRttConnectListener(this);
          this.zeroRttConnection = (QuicConnection)this.connectionFactory.connect(address, listener);
          this.zeroRttConnection.setEarlyData(true);
          int cost = (int)(NetUtils.elapsedRealtimeMillis() - start);
          if (level > 0)
          {
            Analytics.getInstance().pv4(0L, "tunnel_0rtt_init", 0, 5, this.zeroRttPending ? 100 : 0, 10, 10, cost, "", "", this.zeroRttLevel);
            this.zeroRttPending = false;
          }
          String tag = NVGlobal.logTag;
        }
      }
    }
    // Retry-times code: -1 when the switch is off, -2 when regular connections exist, -3 when the
    // request forbids early data, and 0 for a 0-RTT candidate. applyZeroRttResult later overwrites
    // it for requests on the early-data connection.
    if (NVConfig.getInstance().isQuicZeroRttEnabled())
    {
      if (!((ConnectionCollector)getConnectionPool()).getConnectionList().isEmpty()) {
        MetricsRegistry.getOrCreateMetrics(request.requestId).setRetryTimes(-2);
      } else if (!request.earlyDataAllowed) {
        MetricsRegistry.getOrCreateMetrics(request.requestId).setRetryTimes(-3);
      } else {
        MetricsRegistry.getOrCreateMetrics(request.requestId).setRetryTimes(0);
      }
    }
    else
    {
      MetricsRegistry.getOrCreateMetrics(request.requestId).setRetryTimes(-1);
    }
    // Once any regular connection is in the pool, new requests stop using the early-data
    // connection even though it is kept until reset().
    if ((this.zeroRttConnection != null) && (((ConnectionCollector)getConnectionPool()).getConnectionList().isEmpty()) && (request.earlyDataAllowed))
    {
      String tag = NVGlobal.logTag;
      return this.zeroRttConnection;
    }
    String tag = NVGlobal.logTag;
    // The pool is built from createConnection and newConnection, which both return QuicConnection,
    // so this cast holds for base selections.
    return (QuicConnection)super.selectConnection(request);
  }
  
  @Override
  public final void onConnectionAvailable(ConnectionHandle connection)
  {
    onConnected((QuicConnection)connection);
  }
  
  public final void onDisconnect(TunnelRequest request, QuicConnection connection)
  {
    // The base disconnect runs first; metrics are only touched for requests with an id.
    super.onDisconnect(request, connection);
    String requestId = request.requestId;
    if (StringUtils.isEmptyString(requestId)) {
      return;
    }
    MetricsRegistry.getOrCreateMetrics(requestId).markTunnelWait();
    MetricsRegistry.getOrCreateMetrics(requestId).markSendFinish();
    // Records which connection's IP carried the request, so metrics show the route after a
    // disconnect.
    MetricsRegistry.getOrCreateMetrics(requestId).appendConnection(connection.getIp());
  }
  
  @Override
  public final void reset()
  {
    // Clearing both lets the next connection store a fresh best IP and the next empty-pool
    // selection build a new early-data connection.
    super.reset();
    this.needSaveBestIp = true;
    this.zeroRttConnection = null;
  }
}
