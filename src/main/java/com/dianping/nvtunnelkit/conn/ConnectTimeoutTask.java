package com.dianping.nvtunnelkit.conn;

import com.dianping.nvtunnelkit.kit.ConnectionHandle;

import java.net.SocketTimeoutException;

public final class ConnectTimeoutTask implements Runnable {

  public final ConnectionHandle handle;

  public ConnectTimeoutTask(ConnectionHandle handle) {
    this.handle = handle;
  }

  @Override
  public final void run() {
    // A new SocketTimeoutException is built on each run, so its stack trace points at this task.
    handle.onConnectTimeout(new SocketTimeoutException("timeout"));
  }
}
