/*
 * Fetches a shared parallel executor once and returns it afterwards, using double-checked locking
 * on the class. Because the field is volatile, other threads see the assigned executor.
 */
package com.sankuai.sailor.ad.utils;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.Executor;

public final class ExecutorProvider {

    public static volatile Executor executor;

    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorProvider.class) {
                // The second check inside the lock stops two threads from both assigning the
                // executor.
                if (executor == null) {
                    executor = JarvisExecutors.getParallelExecutor();
                }
            }
        }
        return executor;
    }
}
