/*
 * RxBus subscriber that turns Message codes into actions on SharkTunnel's connection pool. The
 * actions are: close all connections then reset, refresh the debug state of each connection, close
 * only, or reset only. Unknown codes are ignored. The pool is cast to TunnelKit.ConnectionManager,
 * AddressSource or ConnectionCollector depending on the action, so it must implement all of them.
 */
package com.dianping.nvnetwork.shark;

import android.os.Message;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.util.NvLogger;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.core.ConnectionPool2;
import com.dianping.nvtunnelkit.core.ErrorLoggingSubscriber;
import com.dianping.nvtunnelkit.kit.AddressSource;
import com.dianping.nvtunnelkit.kit.TunnelKit;

import java.util.List;

public final class TunnelMessageHandler extends ErrorLoggingSubscriber {
   public final SharkTunnel tunnel;

   public TunnelMessageHandler(SharkTunnel tunnel) {
      this.tunnel = tunnel;
   }

   @Override
   public final void onNext(Object event) {
      Message message = (Message)event;
      ConnectionPool2<SharkConnection> pool = this.tunnel.getConnectionPool();
      int what = message.what;
      // Connections are closed before the reset, so the reset runs on a pool with no open
      // connections.
      if(what == 30000) {
         NvLogger.logDisconnect();
         AddressSource source = (TunnelKit.ConnectionManager)pool;
         source.closeConnections();
         source.reset();
      } else if(what == 30001) {
         List list = ((ConnectionCollector)pool).getConnectionList();
         list.isEmpty();
         DebugUtils.checkNvGlobalAgain();
         // The list's monitor is held during the walk, so code that also synchronizes on this list
         // cannot change it mid-iteration.
         synchronized(list) {
            for(SharkConnection connection : (List<SharkConnection>)list) {
               connection.getDebugState();
               DebugUtils.checkNvGlobalAgain();
            }
         }
      } else if(what == 30002) {
         ((TunnelKit.ConnectionManager)pool).closeConnections();
      } else if(what == 30003) {
         ((AddressSource)pool).reset();
      }

   }
}
