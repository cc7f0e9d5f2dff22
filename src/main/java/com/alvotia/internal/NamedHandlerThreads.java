/*
 * Creates and starts HandlerThreads whose names carry a process-wide counter, each with the
 * caller's uncaught-exception handler.
 */
package com.alvotia.internal;

import android.os.HandlerThread;
import android.support.v4.media.a_2;

import java.util.concurrent.atomic.AtomicInteger;

public final class NamedHandlerThreads {

    /**
     * Starts at 1. getAndIncrement is atomic, so concurrent callers never get the same number.
     */
    public static final AtomicInteger threadId = new AtomicInteger(1);

    public static HandlerThread newThread(Thread.UncaughtExceptionHandler handler) {
        HandlerThread thread = new HandlerThread(a_2.b(threadId.getAndIncrement(), "ibgnd-"));

        thread.setUncaughtExceptionHandler(handler);
        // The thread is started before it is returned, so callers can ask it for its Looper right
        // away.
        thread.start();
        return thread;
    }
}
