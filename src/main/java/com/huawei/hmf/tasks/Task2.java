package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskUtils;

/**
 * The result of work that completes once, with a result or an exception; listeners hear of it on
 * the main thread.
 */
public abstract class Task2<TResult> {

    public abstract Task2<TResult> addOnCompleteListener(OnCompleteListener2<TResult> onCompleteListener2);

    public abstract Task2<TResult> addOnFailureListener(TaskUtils.AwaitListener awaitListener);

    public abstract Task2<TResult> addOnSuccessListener(TaskUtils.AwaitListener awaitListener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
