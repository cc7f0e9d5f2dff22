package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskUtils;

/**
 * A piece of work that completes once, with a result or an exception; TaskImpl is the one the
 * tasks here make. Listeners run on the main thread once the task is complete.
 */
public abstract class Task2<TResult> {

    public abstract Task2<TResult> addOnCompleteListener(OnCompleteListener2 listener);

    public abstract Task2<TResult> addOnFailureListener(TaskUtils.AwaitListener listener);

    public abstract Task2<TResult> addOnSuccessListener(TaskUtils.AwaitListener listener);

    /** The exception the task failed with, null while it has not failed. */
    public abstract Exception getException();

    /** The result; a failed task throws. */
    public abstract TResult getResult();

    public abstract boolean isComplete();

    /** Complete without an exception. */
    public abstract boolean isSuccessful();
}
