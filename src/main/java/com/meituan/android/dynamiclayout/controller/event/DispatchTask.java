/*
 * Runnable that carries a dispatcher and an event so dispatchAsync can run process, and through it
 * dispatchSync, on an executor thread.
 */
package com.meituan.android.dynamiclayout.controller.event;

public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Event2 event;

    public DispatchTask(EventDispatcher dispatcher, Event2 event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        EventDispatcher.dispatchFromTask(dispatcher, event);
    }
}
