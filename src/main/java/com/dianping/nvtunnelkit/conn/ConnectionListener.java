package com.dianping.nvtunnelkit.conn;

public interface ConnectionListener<C extends NvConnection> {
  void onConnected(NvBaseConnection nvBaseConnection);

  void onClosed(NvBaseConnection nvBaseConnection);

  void onFailed(NvBaseConnection nvBaseConnection, Throwable throwable);

  /**
   * Unlike the other callbacks, this one receives the generic connection type C.
   */
  void onRemoved(C connection);
}
