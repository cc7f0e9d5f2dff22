/*
 * Lazily creates one shared Executor and hands the same instance to every caller.
 */
package com.sankuai.waimai.irmo.utils;

import com.sankuai.android.jarvis.c;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class WMExecutors {

    private static volatile Executor sExecutorService;

    private static volatile ScheduledExecutorService sScheduledThreadPoolExecutor;

    public static Executor getExecutorService() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built executor, and the second check inside the lock stops two threads from both
        // creating one.
        if (sExecutorService == null) {
            synchronized (WMExecutors.class) {
                if (sExecutorService == null) {
                    sExecutorService = newThreadPool();
                }
            }
        }
        return sExecutorService;
    }

    private static Executor newThreadPool() {
        return c.u();
    }
}
