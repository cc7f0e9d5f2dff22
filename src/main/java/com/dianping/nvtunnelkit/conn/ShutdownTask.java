/*
 * A runnable that, when run, first invalidates the handle and then shuts it down.
 */
package com.dianping.nvtunnelkit.conn;

import com.dianping.nvtunnelkit.kit.ConnectionHandle;

public final class ShutdownTask implements Runnable {

  public final ConnectionHandle handle;

  public ShutdownTask(ConnectionHandle handle) {
    this.handle = handle;
  }

  @Override
  public final void run() {
    handle.invalidate();
    handle.shutdown();
  }
}
