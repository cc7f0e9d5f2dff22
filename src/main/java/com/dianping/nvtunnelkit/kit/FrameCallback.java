/*
 * Frame callback in which onMessage adds a serial and size to what onFrame carries; the nested
 * binder registers an implementation.
 */
package com.dianping.nvtunnelkit.kit;

public interface FrameCallback<C, S> {
    interface FrameCallbackBinder<C, S> {
        void bindFrameCallback(FrameCallback<C, S> callback);
    }

    void onFrame(Object task, ConnectionHandle connection,
                 byte category);

    void onMessage(Object task, ConnectionHandle connection, long serial, int size, byte category);
}
