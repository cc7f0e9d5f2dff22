/*
 * Producer side of a task: owns one TaskImpl and completes it with either a result or an
 * exception, and TaskImpl ignores every completion call after the first.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskImpl;

public final class TaskCompletionSource2<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public final TaskImpl getTask() {
        return this.task;
    }

    public final void setException(Exception exc) {
        this.task.setException(exc);
    }

    public final void setResult(TResult value) {
        this.task.setResult(value);
    }
}
