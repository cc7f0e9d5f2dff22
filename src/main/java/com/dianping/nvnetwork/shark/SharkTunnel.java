/*
 * TCP counterpart of QuicTunnel without 0-RTT. It creates SharkConnections and wraps send, finish
 * and detach with MetricsRegistry updates, QuicTcpRttMonitor samples and TunnelEventDispatcher
 * events. The constructor subscribes a TunnelMessageHandler to Message events on RxBus, so
 * pool-control messages act on this tunnel's connections. Its listener wrapper differs from
 * QuicTunnel's: accepted requests get a synthetic fallback response, messages are dropped, and
 * enabling the tunnel drives the main clock base instead of the alternate one.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.os.Message;

import com.dianping.nvnetwork.MetricsRegistry;
import com.dianping.nvnetwork.RequestCallback;
import com.dianping.nvnetwork.RequestContext2;
import com.dianping.nvnetwork.RequestData;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.TunnelSettings;
import com.dianping.nvnetwork.shark.monitor.QuicTcpRttMonitor;
import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;
import com.dianping.nvnetwork.util.RxBus;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvConnection;
import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.dianping.nvtunnelkit.utils.StringUtils;

import java.net.SocketAddress;

public final class SharkTunnel extends AbstractSharkTunnel implements TunnelEventSource {
   public final QuicTcpRttMonitor monitor;

   public SharkTunnel(Context context, TunnelSettings settings, TunnelConfig config, SharkTunnelService service) {
      super(context, settings, config, service);
      // Obtained through getInstance with the context, the same way QuicTunnel gets its monitor.
      this.monitor = QuicTcpRttMonitor.getInstance(context);
      // Every Message posted on RxBus reaches the handler, which keeps a reference to this tunnel;
      // the subscription is made once per tunnel instance.
      RxBus.getInstance().toObservable(Message.class).J().H(rx.schedulers.a_2.a()).R(new TunnelMessageHandler(this));
   }

   @Override
   public final ConnectionHandle newConnection(ConnectionConfig config, SocketAddress address) {
      return new SharkConnection(config, address);
   }

   @Override
   public final void recordSend(Object request, ConnectionHandle connection, long time, int size, byte type) {
      // The base send bookkeeping runs before the data event reaches TunnelEventDispatcher.
      TunnelRequest tunnelRequest = (TunnelRequest)request;
      super.recordSend(tunnelRequest, (SharkConnection)connection, time, size, type);
      TunnelEventDispatcher.onDataEvent(tunnelRequest, time, size, type);
   }

   @Override
   public final void onFinish(Object request, ConnectionHandle connection, byte status) {
      TunnelRequest tunnelRequest = (TunnelRequest)request;
      super.onFinish(tunnelRequest, (SharkConnection)connection, status);
      TunnelEventDispatcher.onConnectionEvent(tunnelRequest, status);
      String requestId = tunnelRequest.requestId;
      // Success is recorded only for status 0 with a non-empty id, stamped with wall-clock time.
      if(!StringUtils.isEmptyString(requestId) && status == 0) {
         this.monitor.recordSuccess(System.currentTimeMillis(), requestId);
      }

   }

   @Override
   public final void detachRequest(ConnectionHandle connection, Object request) {
      // Detaching is treated as a disconnect so the same metrics are recorded.
      onDisconnect((TunnelRequest)request, (SharkConnection)connection);
   }

   public final void onDisconnect(TunnelRequest request, SharkConnection connection) {
      super.onDisconnect(request, connection);
      String requestId = request.requestId;
      // The base disconnect has already run; only the per-request metrics need an id.
      if(StringUtils.isEmptyString(requestId)) {
         return;
      }

      MetricsRegistry.getOrCreateMetrics(requestId).markTunnelWait();
      MetricsRegistry.getOrCreateMetrics(requestId).markSendFinish();
      MetricsRegistry.getOrCreateMetrics(requestId).appendConnection(connection.getIp());
   }

   @Override
   public final void setEventListener(RequestCallback listener) {
      // The listener must be a SharkTunnelService.TunnelListener; any other RequestCallback throws
      // ClassCastException.
      final SharkTunnelService.TunnelListener callback = (SharkTunnelService.TunnelListener)listener;
      super.setEventListener(new RequestCallback() {
         @Override
         public final void onInterrupted(WorkThreadInterruptedException exception) {
            callback.onInterrupted(exception);
         }

         @Override
         public final void onAccepted(RequestContext2 context) {
            SharkTunnelService.TunnelListener target = callback;
            // Builds a fallback response with fallbackCode 1 and status 9998 and attaches it to
            // the context before forwarding. If this response is still on the context when
            // onResponse runs, the fallback branch is taken and markTunnelMode gets true.
            RequestData response = new RequestData();
            response.fallback = true;
            response.fallbackCode = 1;
            response.requestId = context.requestId;
            response.statusCode = 9998;
            context.response = response;
            target.onAccepted(context);
         }

         @Override
         public final void onSendFailed(RequestContext2 context, SendException exception) {
            callback.onSendFailed(context, exception);
         }

         @Override
         public final void onResponse(RequestContext2 context) {
            RequestData response = context.response;
            MetricsRegistry.RequestMetrics metrics = MetricsRegistry.getOrCreateMetrics(response.requestId);
            // Fallback elapsed is now minus the connect start, e.g. 1000 and 1350 give 350 ms,
            // recorded under the request's source.
            if(response.fallback) {
               metrics.logAc(response.fallbackCode);
               metrics.markTunnelMode(response.fallbackCode > 0);
               long now = NetUtils.elapsedRealtimeMillis();
               context.elapsed = now - metrics.getConnectStart();
               SharkTunnel.this.monitor.recordElapsed(context.elapsed, context.request.source);
               SharkTunnel.this.monitor.onFallbackResponse(response.requestId);
            } else {
               // Tunnel path copies server timings into the metrics and feeds the first-byte wait
               // to the monitor before the outer listener is called.
               metrics.appendInterval(context.interval);
               metrics.setShardTime(response.shardTime);
               metrics.setConnectTimeRef(response.connectTime);
               metrics.markFirstByte(response.firstByteTime);
               metrics.setBaseTimeRef(response.baseTime);
               SharkTunnel.this.monitor.recordWait(metrics.getFirstByteWait());
               SharkTunnel.this.monitor.onNormalResponse(response.requestId);
            }

            callback.onResponse(context);
         }

         @Override
         public final void onMessage(RequestContext2 context, String message) {
         }
      });
   }

   /**
    * Behaves the same as onFinish; it calls the base onFinish directly.
    */
   @Override
   public final void onRequestFinish(Object request, ConnectionHandle connection, byte status) {
      TunnelRequest tunnelRequest = (TunnelRequest)request;
      super.onFinish(tunnelRequest, (SharkConnection)connection, status);
      TunnelEventDispatcher.onConnectionEvent(tunnelRequest, status);
      String requestId = tunnelRequest.requestId;
      if(!StringUtils.isEmptyString(requestId) && status == 0) {
         this.monitor.recordSuccess(System.currentTimeMillis(), requestId);
      }

   }

   @Override
   public final void setTunnelEnable(boolean enable) {
      super.setTunnelEnable(enable);
      // Enabling stamps the main clock base with current elapsed time; disabling sets -1.
      if(enable) {
         MetricsRegistry.setMainClockBase(NetUtils.elapsedRealtimeMillis());
      } else {
         MetricsRegistry.setMainClockBase(-1L);
      }
   }

   @Override
   public final NvConnection createConnection(ConnectionConfig config, SocketAddress address) {
      return new SharkConnection(config, address);
   }

   @Override
   public final void onDisconnect(TunnelRequest request, AdaptiveTunnelConnection connection) {
      onDisconnect(request, (SharkConnection)connection);
   }

   /**
    * Same path as recordSend: base bookkeeping, then the dispatcher data event.
    */
   @Override
   public final void onDataSent(Object request, ConnectionHandle connection, long time, int size, byte type) {
      TunnelRequest tunnelRequest = (TunnelRequest)request;
      super.recordSend(tunnelRequest, (SharkConnection)connection, time, size, type);
      TunnelEventDispatcher.onDataEvent(tunnelRequest, time, size, type);
   }

   @Override
   public final void onRequestDetached(ConnectionHandle connection, Object request) {
      onDisconnect((TunnelRequest)request, (SharkConnection)connection);
   }
}
