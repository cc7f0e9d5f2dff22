/*
 * Main-thread delivery step for CompleteListener: it calls the callback with the task unless
 * cancel has cleared it.
 */
package com.huawei.hmf.tasks.internal;

public final class OnCompleteRunnable implements Runnable {
    public final CompleteListener owner;
    public final TaskImpl task;

    public OnCompleteRunnable(CompleteListener completeListener, TaskImpl taskImpl) {
        this.owner = completeListener;
        this.task = taskImpl;
    }

    @Override
    public final void run() {
        // The callback runs while holding the owner's lock, so a cancel from another thread waits
        // until the callback returns.
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onComplete(this.task);
            }
        }
    }
}
