/*
 * Main-thread step of a FailureListener: under the listener's lock, it releases the waiting latch
 * unless the listener has been cancelled.
 */
package com.huawei.hmf.tasks.internal;

public final class AwaitCompleteRunnable implements Runnable {
    public final TaskImpl task;
    public final FailureListener owner;

    public AwaitCompleteRunnable(FailureListener failureListener, TaskImpl taskImpl) {
        this.owner = failureListener;
        this.task = taskImpl;
    }

    @Override
    public final void run() {
        // The owner's lock makes the null check and the release atomic with cancel(), which clears
        // waiter under the same lock.
        synchronized (this.owner.lock) {
            if (this.owner.waiter != null) {
                this.task.getException();
                this.owner.waiter.release();
            }
        }
    }
}
