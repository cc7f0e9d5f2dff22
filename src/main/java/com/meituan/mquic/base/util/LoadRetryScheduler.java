/*
 * Holds the shared single-thread scheduler and retry counter that drive delayed reloads of the
 * mquic library, and starts the whole flow. registerInitListener hooks DynLoaderInitListener to
 * loader initialization; failed loads call scheduleRetry, which queues a LoadRetryTask that may
 * call scheduleRetry again.
 */
package com.meituan.mquic.base.util;

import com.facebook.react.uimanager.events.g;
import com.meituan.android.loader.DynLoader;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.mquic.SoLoadCallback;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoadRetryScheduler {
    public static final ScheduledExecutorService retryExecutor =
            JarvisExecutors.createSingleThreadScheduler("MquicFailLoadRetry");

    /**
     * Shared by every callback and every retry chain; LoadRetryTask reads it both to build
     * reported codes and to decide whether to retry again.
     */
    public static final AtomicInteger loadTimes = new AtomicInteger(0);

    // Retries loading the native library after five seconds
    public static void scheduleRetry(SoLoadCallback callback, int retryAttempt) {
        // Incrementing before scheduling means the task already sees a count that includes itself.
        loadTimes.incrementAndGet();
        retryExecutor.schedule(new LoadRetryTask(callback, retryAttempt), 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that concurrent registrations are serialized on the class.
     */
    public static synchronized void registerInitListener(SoLoadCallback callback) {
        g.m("DynLoader", "registerInitListener start");
        DynLoader.runOnInit("mquic", new DynLoaderInitListener(callback));
    }
}
