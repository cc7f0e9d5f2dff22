/*
 * Contract through which the connection layer asks which connection a task uses and whether it may
 * be sent, and reports received, sent, failed, disconnected and interrupted events; the nested
 * binder registers an implementation.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;

public interface ConnectionCallback<C, S> {
    interface ConnectionCallbackBinder<C, S> {
        void bindConnectionCallback(ConnectionCallback<C, S> callback);
    }

    C getConnection(S task);

    boolean checkSendable(ConnectionHandle connection, Object task);

    void onReceived(ConnectionHandle connection, Object task);

    void onSendFailed(S task, SendException ex);

    void onSent(ConnectionHandle connection, Object task);

    void onDisconnected(S task);

    void onInterrupted(WorkThreadInterruptedException ex);
}
