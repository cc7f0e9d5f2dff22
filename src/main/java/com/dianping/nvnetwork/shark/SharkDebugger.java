/*
 * Per-connection debug helper holding a generated tunnel id and one lazily created DebugInfo. Each
 * trace method ensures that state exists and then calls DebugUtils.checkNvGlobalAgain. The wrapped
 * connection must be both an AdaptiveTunnelConnection and a ValueProvider, since both casts are
 * applied to it.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.debug.DebugInfo;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;
import com.dianping.nvnetwork.tunnel.TunnelIds;

public final class SharkDebugger {
   public final String tunnelId;
   public final AdaptiveTunnelConnection connection;
   public DebugInfo debugState;

   public SharkDebugger(ValueProvider provider) {
      this.tunnelId = TunnelIds.newId();
      // A provider that is not also an AdaptiveTunnelConnection throws ClassCastException here.
      this.connection = (AdaptiveTunnelConnection)provider;
   }

   public final String getTunnelId() {
      return this.tunnelId;
   }

   public final void traceOpen() {
      this.ensureDebugState();
      DebugUtils.checkNvGlobalAgain();
   }

   public final void traceClose() {
      this.ensureDebugState();
      DebugUtils.checkNvGlobalAgain();
   }

   public final void traceUpdate() {
      this.ensureDebugState();
      DebugUtils.checkNvGlobalAgain();
   }

   public final DebugInfo ensureDebugState() {
      DebugInfo state = this.debugState;
      AdaptiveTunnelConnection connection = this.connection;
      // DebugInfo is created only on the first call; every later call returns the same instance.
      if(state == null) {
         this.debugState = new DebugInfo();
      }

      connection.getLargestQueueSize();
      connection.getPending();
      connection.getActiveCount();
      connection.getResult();
      ((ValueProvider)connection).getValue();
      return this.debugState;
   }

   /**
    * Implemented by the connection handed to the constructor; ensureDebugState casts the
    * connection to it.
    */
   public interface ValueProvider {
      int getValue();
   }
}
