/*
 * TCP tunnel connection that is paired with a SharkDebugger. After the base behaviour runs, its
 * open, update and close callbacks and each load-factor query refresh the debugger's state. Its
 * tunnel id comes from the debugger rather than from the base class.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.debug.DebugInfo;
import com.dianping.nvnetwork.tnold.TcpTunnelConnection;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.net.SocketAddress;

public final class SharkConnection extends TcpTunnelConnection implements SharkDebugger.ValueProvider {
   /**
    * The debugger casts this object to AdaptiveTunnelConnection and ValueProvider, so construction
    * depends on both holding.
    */
   public final SharkDebugger debugger = new SharkDebugger(this);

   public SharkConnection(ConnectionConfig config, SocketAddress address) {
      super(config, address);
   }

   @Override
   public final double getLoadFactor() {
      // The value is taken before the debug refresh, so tracing cannot change the load factor that
      // is returned.
      double value = super.getLoadFactor();
      this.debugger.traceClose();
      return value;
   }

   @Override
   public final void onClosed(long time) {
      super.onClosed(time);
      this.debugger.traceClose();
   }

   @Override
   public final String getTunnelId() {
      // The id is generated once, when the debugger is built, and stays fixed for the connection's
      // lifetime.
      return this.debugger.getTunnelId();
   }

   @Override
   public final void onUpdated() {
      super.onUpdated();
      this.debugger.traceUpdate();
   }

   @Override
   public final void onOpened() {
      super.onOpened();
      this.debugger.traceOpen();
   }

   public final DebugInfo getDebugState() {
      return this.debugger.ensureDebugState();
   }
}
