/*
 * Success half of an await. When attached to a task that completed without an exception, it posts
 * a DispatchRunnable to the main thread that releases the waiting latch. cancel clears the waiter
 * under the same lock that the runnable checks.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.TaskListener;

public final class SuccessListener<TResult> implements TaskListener<TResult> {
    public final TaskThreadPools.MainThreadExecutor executor;
    public TaskUtils.AwaitListener waiter;
    public final Object lock = new Object();

    public SuccessListener(TaskThreadPools.MainThreadExecutor mainThreadExecutor, TaskUtils.AwaitListener awaitListener) {
        this.waiter = awaitListener;
        this.executor = mainThreadExecutor;
    }

    @Override
    public final void attach(TaskImpl taskImpl) {
        // Failed tasks are left to FailureListener; a completed task's state no longer changes, so
        // exactly one of the pair acts.
        if (taskImpl.isSuccessful()) {
            this.executor.execute(new DispatchRunnable(this, taskImpl));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.waiter = null;
        }
    }
}
