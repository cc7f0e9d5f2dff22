package com.sankuai.xm.threadpool.scheduler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM SDK's background threads: a task runs on the pool of its type (the first argument), and
 * the three-argument form also gives the thread priority it runs at.
 */
public final class ThreadPoolScheduler {
    private static final ThreadPoolScheduler INSTANCE = new ThreadPoolScheduler();

    private final ConcurrentHashMap<Integer, ExecutorService> pools = new ConcurrentHashMap<>();

    private ThreadPoolScheduler() {
    }

    public static ThreadPoolScheduler getInstance() {
        return INSTANCE;
    }

    /** A new thread, not started, outside the pools. */
    public Thread newThread(Runnable runnable, String name) {
        return new Thread(runnable, name);
    }

    public void execute(int type, Runnable runnable) {
        execute(type, Thread.NORM_PRIORITY, runnable);
    }

    /** Runs the task on its type's pool at the given priority; the thread's own is restored after. */
    public void execute(final int type, final int priority, final Runnable runnable) {
        pool(type).execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                int previous = thread.getPriority();
                thread.setPriority(priority);
                try {
                    runnable.run();
                } finally {
                    thread.setPriority(previous);
                }
            }
        });
    }

    private ExecutorService pool(final int type) {
        ExecutorService pool = pools.get(type);
        if (pool == null) {
            ExecutorService created = Executors.newCachedThreadPool(new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "xm-pool-" + type + "-" + count.incrementAndGet());
                }
            });
            pool = pools.putIfAbsent(type, created);
            if (pool == null) {
                pool = created;
            } else {
                created.shutdown();
            }
        }
        return pool;
    }
}
