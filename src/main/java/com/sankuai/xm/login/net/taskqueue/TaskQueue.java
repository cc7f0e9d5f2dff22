/*
 * A single-worker queue. post and postDelayed add work under the queue's lock and wake the worker.
 * loop moves due delayed tasks into the run list, runs that batch outside the lock, and waits when
 * a round ran nothing. waitFor and wakeup are the hooks a subclass overrides.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Tasks run one by one on the worker thread; delayed tasks run once their time has come and can be
 * cancelled by the id postDelayed gives.
 */
public class TaskQueue {
    public static final class DelayedTask {
        public final long id;
        public final QueueTask task;
        public final long interval;
        public final boolean repeat;
        /**
         * Set at creation to the current time plus interval; a repeating task moves it forward by
         * interval from the moment it fires.
         */
        public long runAt;

        public DelayedTask(long id, QueueTask task, long interval, boolean repeat) {
            this.id = id;
            this.task = task;
            this.interval = interval;
            this.repeat = repeat;
            this.runAt = System.currentTimeMillis() + interval;
        }
    }

    public final LinkedList<QueueTask> tasks = new LinkedList<QueueTask>();
    public final LinkedList<DelayedTask> delayed = new LinkedList<DelayedTask>();
    public long delayedSeq = 0;
    public volatile boolean quit = false;

    public final void post(QueueTask task) {
        synchronized (this) {
            tasks.add(task);
        }
        wakeup();
    }

    public final long postDelayed(QueueTask task, long interval, boolean repeat) {
        long id;
        synchronized (this) {
            id = ++delayedSeq;
            delayed.add(new DelayedTask(id, task, interval, repeat));
        }
        wakeup();
        return id;
    }

    /**
     * This stops only future runs: a task already moved into the run list this round still runs.
     */
    public final synchronized void cancelDelayed(long id) {
        for (Iterator<DelayedTask> itor = delayed.iterator(); itor.hasNext();) {
            if (itor.next().id == id) {
                itor.remove();
            }
        }
    }

    public final void quit() {
        quit = true;
        wakeup();
    }

    /** Runs the queue on the calling thread until quit() is called. */
    public final void loop() {
        while (!quit) {
            List<QueueTask> ready = new ArrayList<QueueTask>();
            long wait;
            synchronized (this) {
                long now = System.currentTimeMillis();
                wait = 0;
                for (Iterator<DelayedTask> itor = delayed.iterator(); itor.hasNext();) {
                    DelayedTask entry = itor.next();
                    if (entry.runAt <= now) {
                        tasks.add(entry.task);
                        if (entry.repeat) {
                            entry.runAt = now + entry.interval;
                        } else {
                            itor.remove();
                            continue;
                        }
                    }
                    // wait ends as the shortest time left before any remaining entry, e.g. entries
                    // due in 300 and 120 ms give 120. With no delayed entries it stays 0, which
                    // waits until woken.
                    long left = entry.runAt - now;
                    if (wait == 0 || left < wait) {
                        wait = left;
                    }
                }
                ready.addAll(tasks);
                tasks.clear();
            }
            // Tasks run outside the lock so they can post or cancel work; a task that throws is
            // logged and the rest still run.
            for (QueueTask task : ready) {
                try {
                    task.execute();
                } catch (Throwable e) {
                    com.sankuai.xm.log.XmLog.error("TaskQueue::loop:: task exception: " + e, e);
                }
            }
            // The worker waits only after a round that ran nothing; after running tasks it loops
            // at once to pick up work they posted.
            if (ready.isEmpty()) {
                waitFor(wait);
            }
        }
    }

    /** Blocks the worker up to millis (0 = until woken) unless work arrived meanwhile. */
    public void waitFor(long millis) {
        synchronized (this) {
            // Work posted since the last drain, or a quit, skips the wait so nothing is left
            // unrun.
            if (!tasks.isEmpty() || quit) {
                return;
            }
            try {
                wait(millis);
            } catch (InterruptedException e) {
                // An interrupt is treated as a stop: the interrupt flag is restored and the loop
                // ends.
                Thread.currentThread().interrupt();
                quit = true;
            }
        }
    }

    public void wakeup() {
        synchronized (this) {
            notifyAll();
        }
    }
}
