/*
 * Failure half of an await. When attached to a completed task that did not succeed, it posts an
 * AwaitCompleteRunnable to the main thread to release the waiting latch. cancel clears the waiter
 * under the lock, so a runnable that is still pending does nothing.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.TaskListener;

public final class FailureListener<TResult> implements TaskListener<TResult> {
    public final TaskThreadPools.MainThreadExecutor executor;
    public TaskUtils.AwaitListener waiter;
    public final Object lock = new Object();

    public FailureListener(TaskThreadPools.MainThreadExecutor mainThreadExecutor, TaskUtils.AwaitListener awaitListener) {
        this.waiter = awaitListener;
        this.executor = mainThreadExecutor;
    }

    @Override
    public final void attach(TaskImpl taskImpl) {
        // Successful tasks are ignored here because SuccessListener handles them.
        if (!taskImpl.isSuccessful()) {
            this.executor.execute(new AwaitCompleteRunnable(this, taskImpl));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.waiter = null;
        }
    }
}
