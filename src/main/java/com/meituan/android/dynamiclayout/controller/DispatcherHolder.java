/*
 * Pairs a DimensionConverter fixed at construction, possibly null, with a
 * TraceManager.TraceContext that can be set or replaced afterwards; the getters return both fields
 * unchanged.
 */
package com.meituan.android.dynamiclayout.controller;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.trace.TraceManager;

public final class DispatcherHolder {

    @Nullable
    public final DimensionConverter dispatcher;

    /**
     * The constructor does not set this, so it stays null until setTraceListener is called.
     */
    @Nullable
    public TraceManager.TraceContext traceListener;

    public DispatcherHolder(@Nullable DimensionConverter dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Nullable
    public DimensionConverter getDispatcher() {
        return dispatcher;
    }

    @Nullable
    public TraceManager.TraceContext getTraceListener() {
        return traceListener;
    }

    public void setTraceListener(@Nullable TraceManager.TraceContext traceListener) {
        this.traceListener = traceListener;
    }
}
