/*
 * Callbacks for connect success, read readiness, errors and blocking-mode queries.
 */
package com.dianping.nvtunnelkit.nio;

public interface NioEventHandler {
    boolean isBlocking();

    void scheduleRead();

    void onError(Exception exception);

    void onConnectSuccess();

}
