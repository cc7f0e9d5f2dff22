/*
 * Executor facade that runs no tasks on its own workers: each accepted task is wrapped in a
 * JarvisTask and handed to the shared JarvisCore pool, and activeCount caps the tasks in flight at
 * the maximum pool size. Tasks over that cap wait in mTaskQueue. QueueDispatcher.dispatchNext,
 * passed to every JarvisTask created here, frees a slot and refills the shared pool from that
 * queue. Queue offers and polls happen under lock. execute also tracks submission bursts and queue
 * backlog, and reports each threshold once.
 */
package com.sankuai.android.jarvis;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class JarvisThreadPoolProxy extends ThreadPoolExecutor {
    /**
     * Counts tasks handed to the shared pool and not yet released through dispatchNext; it is also
     * reported as the active count and the pool size.
     */
    public final AtomicInteger activeCount;
    public final QueueDispatcher completionHandler;
    public final String name;
    public final JarvisThreadPriority priority;
    public final boolean parallel;

    /**
     * burstCount counts submissions in a 5-second window that starts at windowStartTime.
     * overloadLevel becomes 1 once a window exceeds 300, and that stops further burst tracking.
     */
    public final AtomicInteger burstCount = new AtomicInteger();
    public volatile long windowStartTime;
    public volatile int overloadLevel;
    /**
     * Backlog warnings already raised: 0 means none, 1 means raised at 100 queued, 2 means raised
     * at 200. Each level is reported once.
     */
    public final AtomicInteger queueWarnLevel = new AtomicInteger();
    public final Object lock = new Object();

    public JarvisThreadPoolProxy(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> taskQueue, JarvisThreadPriority priority) {
        // execute never calls super, so the SynchronousQueue given to the superclass holds
        // nothing; tasks actually wait in mTaskQueue.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue());
        this.name = name;
        this.activeCount = new AtomicInteger(0);
        this.completionHandler = new QueueDispatcher();

        // A PriorityBlockingQueue is kept so tasks leave in priority order. Any other queue
        // argument is discarded in favour of an unbounded FIFO queue.
        if (taskQueue instanceof PriorityBlockingQueue) {
            mTaskQueue = taskQueue;
        } else {
            mTaskQueue = new LinkedBlockingQueue<>();
        }
        this.priority = priority;
        // Only the pool named exactly "parallel" reports queued tasks to the monitor.
        this.parallel = TextUtils.equals("parallel", name);
    }

    @Keep
    private BlockingQueue<Runnable> mTaskQueue;

    public static BlockingQueue getTaskQueue(JarvisThreadPoolProxy proxy) {
        return proxy.mTaskQueue;
    }

    @Override
    public final void execute(Runnable runnable) {
        boolean queued = true;
        // After shutdown, submitted tasks are dropped without any rejection.
        if (!isShutdown()) {
            int warnLevel;

            if (this.overloadLevel < 1) {
                if (this.windowStartTime == 0L) {
                    windowStartTime = SystemClock.elapsedRealtime();
                }
                // Example: 350 submissions within 5 s, followed by one at 6 s, report a burst of
                // 350 and reset the window. The submission that closes a window is not counted.
                if (SystemClock.elapsedRealtime() - windowStartTime <= 5000L) {
                    burstCount.incrementAndGet();
                } else {
                    if (burstCount.get() > 300) {
                        ++this.overloadLevel;
                        if (JarvisCore.getInstance().isDebugEnabled()) {
                            JarvisMonitor.logTaskBurst(burstCount.get(), name);
                        }
                        JarvisMonitor.reportTaskBurst(burstCount.get(), name);
                    }

                    this.burstCount.set(0);
                    this.windowStartTime = SystemClock.elapsedRealtime();
                }
            }

            synchronized (lock) {
                // A task is queued when all slots are taken or other tasks are already waiting, so
                // a new task never overtakes queued ones.
                if (this.activeCount.get() >= this.getMaximumPoolSize() || !this.mTaskQueue.isEmpty()) {
                    this.mTaskQueue.offer(runnable);
                } else {
                    queued = false;
                }
            }

            if (queued) {
                warnLevel = this.queueWarnLevel.get();
                if (warnLevel < 2) {
                    int currentWarnLevel = this.queueWarnLevel.get();
                    if (currentWarnLevel == 0 && this.mTaskQueue.size() >= 100) {
                        this.queueWarnLevel.incrementAndGet();
                        if (JarvisCore.getInstance().isDebugEnabled()) {
                            JarvisMonitor.logQueueBacklog(mTaskQueue.size(), name);
                        }
                        JarvisMonitor.reportQueueBacklog(mTaskQueue.size(), name);
                    } else if (currentWarnLevel == 1 && mTaskQueue.size() >= 200) {
                        queueWarnLevel.incrementAndGet();
                        if (JarvisCore.getInstance().isDebugEnabled()) {
                            JarvisMonitor.logQueueBacklog(mTaskQueue.size(), name);
                        }
                        JarvisMonitor.reportQueueBacklog(mTaskQueue.size(), name);
                    }
                }

                if (parallel) {
                    synchronized (lock) {
                        JarvisMonitor.reportParallelQueued();
                    }
                }
            } else {

                // The slot is claimed before the handoff, and dispatchNext's decrement releases
                // it.
                this.activeCount.incrementAndGet();

                JarvisCore.getInstance().getThreadPool().execute(new JarvisTask(runnable, this.name, this.completionHandler, this.priority));
            }
        }
    }


    @Override
    public final int getActiveCount() {
        return this.activeCount.get();
    }

    @Override
    public final int getPoolSize() {
        // Reports tasks in flight, not threads, because execute starts no workers of this
        // executor.
        return this.activeCount.get();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // Tasks waiting in mTaskQueue are drained and returned. Tasks already handed to the shared
        // pool are not included.
        super.shutdownNow();
        ArrayList<Runnable> tasks = new ArrayList<>();
        this.mTaskQueue.drainTo(tasks);
        return tasks;
    }

    public final class QueueDispatcher {
        /**
         * Releases one slot, then submits queued tasks until the cap is reached or the queue is
         * empty. Example: with max 2, 2 active and 3 queued, active drops to 1, one task is polled
         * and submitted, active returns to 2, and 2 tasks stay queued.
         */
        public final void dispatchNext() {
            activeCount.decrementAndGet();
            while (activeCount.get() < getMaximumPoolSize()) {
                Runnable next;
                synchronized (lock) {
                    Object polled = JarvisThreadPoolProxy.getTaskQueue(JarvisThreadPoolProxy.this).poll();
                    // The queue is read through a raw type, so a non-Runnable entry is printed if
                    // it is text and then rejected with ClassCastException.
                    if (polled != null && !(polled instanceof Runnable)) {
                        if (polled instanceof String) {
                            System.out.println(polled);
                        } else if (polled instanceof char[]) {
                            System.out.println(new String((char[]) polled));
                        }
                        throw new ClassCastException();
                    }
                    next = (Runnable) polled;
                }
                if (next == null) {
                    break;
                }
                JarvisThreadPoolProxy.this.activeCount.incrementAndGet();
                JarvisCore.getInstance().getThreadPool()
                        .execute(new JarvisTask(
                                next, JarvisThreadPoolProxy.this.name, JarvisThreadPoolProxy.this.completionHandler, JarvisThreadPoolProxy.this.priority));
            }

            // A backlog that remains in the parallel pool after the refill is reported.
            if (parallel && !JarvisThreadPoolProxy.getTaskQueue(JarvisThreadPoolProxy.this).isEmpty()) {
                synchronized (lock) {
                    JarvisMonitor.reportParallelQueued();
                }
            }

        }
    }
}
