package com.dianping.nvtunnelkit.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tunnel kit's shared thread pools.
 */
public final class ThreadPools {
    private ThreadPools() {
    }

    /**
     * The pool that reads the tunnels' sockets: one for the app's tunnels and one for MSI's.
     */
    public static final class ReadPool {
        public static volatile ExecutorService pool;
        public static volatile ExecutorService msiPool;

        private ReadPool() {
        }

        /**
         * Makes the pool once with the given number of threads, named name#1, name#2 ...; later
         * calls keep the pool that stands.
         */
        public static synchronized void initPool(int number, final String name, boolean isMsi) {
            if ((isMsi ? msiPool : pool) != null) {
                return;
            }
            final AtomicInteger counter = new AtomicInteger();
            ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, number), runnable -> {
                Thread thread = new Thread(runnable, name + "#" + counter.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            if (isMsi) {
                msiPool = executor;
            } else {
                pool = executor;
            }
        }
    }
}
