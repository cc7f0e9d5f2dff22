// Stand-in for Glide 3's priority pool (no registry here serves Glide 3): only its thread factory,
// which Jarvis's pools take (a_2, the minified build's name). Its threads run at background
// priority, as image loads do.
package com.bumptech.glide.load.engine.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class FifoPriorityThreadPoolExecutor {
    private FifoPriorityThreadPoolExecutor() {
    }

    public static class a_2 implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(final Runnable runnable) {
            return new Thread("fifo-pool-thread-" + count.getAndIncrement()) {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            };
        }
    }
}
