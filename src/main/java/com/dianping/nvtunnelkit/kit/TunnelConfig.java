/*
 * Holds one tunnel's settings and runtime state flags in public fields, with Lombok getters and
 * setters, and the constructor gives each field a default except tunnelType, which stays null.
 * isPikeTunnel is the only logic, comparing tunnelType with a fixed name.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.ext.ExtConfig;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class TunnelConfig {
   public String tunnelType;
   public long pingInterval;
   public long pongTimeout;
   /**
    * Being final, it gets no Lombok setter and stays at the -1 the constructor assigns for the
    * object's whole life.
    */
   public final long startTime;
   public int retryCount;
   public boolean background;
   public boolean enabled;
   public long timeout;
   public boolean debugMode;
   public boolean secure;
   public boolean multiplex;
   public int queueSize;
   public boolean resend;
   public int status;
   public boolean compressed;
   public ConnectionConfig connectionConfig;
   public boolean nonBlocking;
   public boolean fastFail;
   public long lastActive;
   public boolean udp;
   public boolean ssl;
   public int windowSize;
   public boolean paused;
   /**
    * stopped, active, connected, closing, sending and receiving are volatile so a write on one
    * thread is seen by others; paused and closed are plain fields without that guarantee.
    */
   public volatile boolean stopped;
   public boolean closed;
   public volatile boolean active;
   public long lastSend;
   public volatile boolean connected;
   public volatile boolean closing;
   public volatile boolean sending;
   public volatile boolean receiving;
   public ExtConfig extraConfig;

   public TunnelConfig() {
      // The builder is turned into the ConnectionConfig further down, after the other defaults are
      // set.
      ConnectionConfig.Builder connectionConfig = new ConnectionConfig.Builder();
      connectionConfig.setTag("");
      this.pingInterval = 700L;
      this.pongTimeout = 700L;
      this.startTime = -1L;
      this.retryCount = 3;
      this.background = false;
      this.enabled = true;
      this.timeout = 10000L;
      this.debugMode = false;
      this.secure = false;
      this.multiplex = true;
      this.queueSize = 40;
      this.resend = false;
      this.status = 0;
      this.compressed = false;
      this.connectionConfig = connectionConfig.build();
      this.nonBlocking = false;
      this.fastFail = false;
      this.lastActive = 0L;
      this.lastSend = 0L;
      this.udp = false;
      this.ssl = false;
      this.windowSize = 100;
      this.paused = false;
      this.stopped = false;
      this.closed = false;
      this.active = false;
      this.connected = false;
      this.closing = false;
      this.sending = false;
      this.receiving = false;
      this.extraConfig = new ExtConfig();
   }

   public final boolean isPikeTunnel() {
      // Calling equals on the literal makes a null tunnelType yield false instead of throwing.
      return "pike_tunnel".equals(this.tunnelType);
   }

}
