/*
 * Carries one batch of listeners chosen by EventEmitter.emit onto the emitter's thread pool. When
 * run, it hands the batch, event name, handler and tolerance back to dispatchToListeners on a pool
 * thread.
 */
package com.meituan.android.mrn.utils.event;

import com.dianping.nvtunnelkit.utils.NetUtils;

import java.util.ArrayList;

/**
 * <p>A runnable class encapsulates the dispatching job.<p/>
 */

public final class DispatchRunnable implements Runnable {
    public final EventEmitter emitter;
    public final String eventName;
    public final Object listener;
    public final ArrayList events;
    public final NetUtils tolerance;

    public DispatchRunnable(EventEmitter emitter, String eventName, EventHandler handler, ArrayList events, NetUtils tolerance) {
        this.emitter = emitter;
        this.eventName = eventName;
        this.listener = handler;
        this.events = events;
        this.tolerance = tolerance;
    }

    @Override
    public final void run() {
        ArrayList events = this.events;
        EventEmitter emitter = this.emitter;
        // The handler is stored as Object, so it is cast back here before dispatch.
        EventHandler handler = (EventHandler) this.listener;
        emitter.dispatchToListeners(this.eventName, handler, events, this.tolerance);
    }
}
