/*
 * Callback that CompleteListener runs on the main thread with the task once it has completed,
 * whether it succeeded or failed.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener2<TResult> {
    void onComplete(Task2<TResult> task);
}
