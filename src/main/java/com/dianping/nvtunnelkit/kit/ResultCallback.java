/*
 * Reports send outcomes: a result with its connection and an int code, a send error for a task, or
 * an interrupted worker thread; the nested binder registers an implementation.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.exception.WorkThreadInterruptedException;

public interface ResultCallback<C, S, R> {
    interface ResultCallbackBinder<C, S, R> {
        void bindResultCallback(ResultCallback<C, S, R> callback);
    }

    void onWorkInterrupted(WorkThreadInterruptedException ex);

    void onSendError(S task, SendException ex);

    void onResult(Object task, ConnectionHandle connection, int result);
}
