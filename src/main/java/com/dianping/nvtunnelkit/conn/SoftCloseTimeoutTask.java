/*
 * Fires when the soft-close grace period ends. It logs the address, close type and the hash of
 * this task rather than the handle, then forces the handle closed.
 */
package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;

public final class SoftCloseTimeoutTask implements Runnable {
  public final ConnectionHandle handle;

  public SoftCloseTimeoutTask(ConnectionHandle handle) {
    this.handle = handle;
  }

  @Override
  public final void run() {
    TunnelLogger.logTagged(
        handle.logTag,
        "softClose timeout expired, do close. addr: "
            + handle.address
            + " ,this: "
            + hashCode()
            + " closeType="
            + handle.closeType);
    handle.forceClose();
  }
}
