/*
 * At class load, starts a set of named background HandlerThreads that share one exception-logging
 * handler. These are a primary thread, a secondary thread and extra threads, with nextHandler
 * alternating between the first two extra handlers. newThreadHandler starts further threads on
 * demand and records them in spawnedThreads. handleUncaught forwards errors to CrashReporter, and
 * tagThreadStats tags network traffic with the current thread id.
 */
package com.alvotia.internal;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.p;

public final class ThreadPool {
    /**
     * The count of nextHandler calls: 0 picks handler 0, 1 picks handler 1, 2 picks handler 0
     * again.
     */
    public static final AtomicInteger threadCounter = new AtomicInteger(0);

    public static final CrashReporter crashReporter = new CrashReporter();

    public static final Thread.UncaughtExceptionHandler uncaughtHandler;
    public static final HandlerThread primaryThread;
    public static final HandlerThread secondaryThread;
    public static final ArrayList spawnedThreads;
    public static final Handler primaryHandler;
    public static final Handler secondaryHandler;

    public static final ArrayList handlers;

    static {

        uncaughtHandler = new ExceptionLoggerHandler();

        // The primary thread is created before the secondary, so it takes the lower thread number.
        primaryThread = NamedHandlerThreads.newThread(uncaughtHandler);

        secondaryThread = NamedHandlerThreads.newThread(uncaughtHandler);

        // Two extra worker threads, used round-robin by nextHandler()
        Iterable indices =
                kotlin.collections.v.G0(kotlin.ranges.h.u(0, 2));

        ArrayList extras = new ArrayList<>(p.u(indices, 10));
        for (Number index : (Iterable<Number>) indices) {
            index.intValue();
            AtomicInteger counter = NamedHandlerThreads.threadId;
            extras.add(NamedHandlerThreads.newThread(uncaughtHandler));
        }

        spawnedThreads = new ArrayList<>();

        // getLooper waits until the thread's Looper exists; newThread has already started each
        // thread.
        primaryHandler = new Handler(primaryThread.getLooper());
        secondaryHandler = new Handler(secondaryThread.getLooper());

        ArrayList extraHandlers = new ArrayList<>(p.u(extras, 10));
        for (HandlerThread thread : (ArrayList<HandlerThread>) extras) {
            extraHandlers.add(new Handler(thread.getLooper()));
        }
        handlers = extraHandlers;

        // Queued at class load, so CleanupRunnable runs once on the secondary thread after
        // initialisation.
        secondaryHandler.post(
                new CleanupRunnable());
    }

    public static Handler getSecondaryHandler() {
        return secondaryHandler;
    }

    public static Handler newThreadHandler() {
        AtomicInteger counter = NamedHandlerThreads.threadId;

        HandlerThread th = NamedHandlerThreads.newThread(uncaughtHandler);

        // Each call starts a new thread and appends it to spawnedThreads before returning its
        // Handler.
        spawnedThreads.add(th);
        return new Handler(th.getLooper());
    }

    public static Handler mainHandler() {
        // Each call returns a new Handler bound to the main Looper.
        return new Handler(Looper.getMainLooper());
    }

    public static Handler nextHandler() {
        int idx = threadCounter.getAndIncrement() % 2;

        Object obj = handlers.get(idx);
        return (Handler) obj;
    }

    public static final void handleUncaught(
            Thread th, Throwable it) {
        // Errors while reporting are swallowed, so handling one failure cannot raise another.
        try {
            crashReporter.report(it);
        } catch (Throwable ignore) {
        }
    }

    public static Handler getPrimaryHandler() {
        return primaryHandler;
    }

    public static final void tagThreadStats() {
        try {
            // The thread id is narrowed to int for the tag, and any failure to set it is ignored.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        } catch (Throwable ignore) {
        }
    }
}
