/*
 * Wraps a completion callback as a TaskListener. attach posts delivery to the main thread, and
 * cancel clears the callback under the lock. A delivery posted earlier that runs after cancel then
 * finds null and does nothing.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCompleteListener2;
import com.huawei.hmf.tasks.TaskListener;

public final class CompleteListener<TResult> implements TaskListener<TResult> {
    public final TaskThreadPools.MainThreadExecutor executor;
    public OnCompleteListener2<TResult> listener;
    public final Object lock = new Object();

    public CompleteListener(TaskThreadPools.MainThreadExecutor mainThreadExecutor, OnCompleteListener2 onCompleteListener2) {
        this.listener = onCompleteListener2;
        this.executor = mainThreadExecutor;
    }

    @Override
    public final void attach(TaskImpl taskImpl) {
        // Delivery is posted for both successful and failed tasks; the callback reads the outcome
        // from the task.
        this.executor.execute(new OnCompleteRunnable(this, taskImpl));
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
