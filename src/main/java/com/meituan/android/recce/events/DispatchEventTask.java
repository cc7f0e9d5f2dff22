/*
 * Runnable that performs one blocking dispatchEventWithResult call for a waiting thread: it stores
 * the outcome in the shared AtomicReference and wakes whoever waits on the shared lock.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostInterface;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 异步执行 dispatchEventWithResult 的任务
 */
public final class DispatchEventTask implements Runnable {
    public final Object lock;
    public final HostInterface host;
    public final AtomicReference result;
    public final NamedEvent event;

    public DispatchEventTask(Object lock, HostInterface host, AtomicReference result, NamedEvent event) {
        this.lock = lock;
        this.host = host;
        this.result = result;
        this.event = event;
    }

    @Override
    public final void run() {
        // Setting the result and notifying while holding the lock means the waiter, which holds
        // the same lock until it calls wait, cannot miss the notification.
        synchronized (this.lock) {
            if (this.host != null) {
                this.result.set(this.host.dispatchEventWithResult(1, this.event.getName(), this.event.getData()));
            } else {
                this.result.set(new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC));
            }
            this.lock.notifyAll();
        }
    }
}
