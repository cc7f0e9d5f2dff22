/*
 * Optional serialising gate for Resumable tasks: until enable is called, the queue methods do
 * nothing, and deferIfBusy and isBlocked report not blocked. The head of runningQueue is the task
 * allowed to proceed; others that ask through deferIfBusy are parked in pendingQueue. remove drops
 * a task from both queues and calls wakeNext to resume a waiting one. All methods synchronize on
 * the instance.
 */
package com.meituan.android.dynamiclayout.api;

import java.util.concurrent.LinkedBlockingQueue;

public final class RunningStateQueue {

    public final LinkedBlockingQueue<Resumable> runningQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Resumable> pendingQueue = new LinkedBlockingQueue<>();

    public boolean enabled = false;

    public final synchronized void enqueue(Resumable resumable) {
        if (!enabled) {
            return;
        }
        if (!runningQueue.contains(resumable)) {
            runningQueue.add(resumable);
        }
    }

    /**
     * e.g. with A at the head of runningQueue, deferIfBusy(B) adds B to pendingQueue once and
     * returns true, while deferIfBusy(A) returns false.
     */
    public final synchronized boolean deferIfBusy(Resumable resumable) {
        if (!enabled) {
            // 不启用时，永不阻塞
            return false;
        } else if (runningQueue.isEmpty()
                || runningQueue.peek() == resumable) {
            return false;
        } else {
            if (!pendingQueue.contains(resumable)) {
                pendingQueue.add(resumable);
            }
            return true;
        }
    }

    public final synchronized boolean isBlocked(Resumable resumable) {
        if (!enabled) {
            // 不启用时，永不阻塞
            return false;
        } else if (runningQueue.isEmpty()) {
            return false;
        } else {
            return runningQueue.peek() != resumable;
        }
    }

    public final synchronized void clear() {
        if (!enabled) {
            return;
        }
        runningQueue.clear();
        pendingQueue.clear();
    }

    public final synchronized void enqueuePending(Resumable resumable) {
        if (!enabled) {
            return;
        }
        if (!pendingQueue.contains(resumable)) {
            pendingQueue.add(resumable);
        }
    }

    public final synchronized void remove(Resumable resumable) {
        if (!enabled) {
            return;
        }
        if (runningQueue.contains(resumable)) {
            runningQueue.remove(resumable);
        }
        if (pendingQueue.contains(resumable)) {
            pendingQueue.remove(resumable);
        }
        wakeNext();
    }

    public final synchronized void wakeNext() {
        Resumable pendingResumable = pendingQueue.peek();
        if (pendingResumable == null) {
            return;
        }
        Resumable runningResumable = runningQueue.peek();
        // Resumes at most one task: the first pending entry if runningQueue is empty, otherwise
        // only a pending entry that is also the running head; the resumed task stays in
        // pendingQueue.
        for (Resumable r : pendingQueue) {
            if (runningResumable != null && r != runningResumable) {
                continue;
            }
            r.resume();
            return;
        }
    }

    public final synchronized void enable() {
        enabled = true;
    }

    public interface Resumable {
        void resume();
    }
}
