/*
 * Queues wrapped tasks in a deque and hands at most one of them to an executor at a time, so tasks
 * run in submission order and never overlap.
 */
package com.sankuai.android.jarvis;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after the other, in order, on the shared pool (or the parallel executor
 * before Jarvis is set up).
 */
public class SerialTaskExecutor implements Executor {
    private final String name;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * The task currently handed out; null means idle, so the next execute starts the chain.
     */
    private Runnable active;

    public SerialTaskExecutor(String name, boolean unused, JarvisThreadPriority priority) {
        this.name = name;
    }

    @Override
    public synchronized void execute(final Runnable r) {
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    // In finally, so a failing task still passes the turn to the next one.
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            JarvisCore core = JarvisCore.getInstance();
            // Uses the shared pool once threadPool is set, and AsyncTask's thread pool otherwise.
            Executor executor = core.threadPool != null ? core.threadPool : android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(new JarvisTask(active, name, null, null));
        }
    }
}
