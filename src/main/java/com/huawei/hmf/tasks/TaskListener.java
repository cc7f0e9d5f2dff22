/*
 * Contract for task listeners: attach is called with the task once it has completed, and cancel
 * makes an implementation drop its callback.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskImpl;

public interface TaskListener<TResult> {
    void attach(TaskImpl task);

    void cancel();
}
