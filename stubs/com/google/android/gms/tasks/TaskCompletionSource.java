// Stands in for Google Play services' TaskCompletionSource: the side that completes a Task.
package com.google.android.gms.tasks;

/**
 * A null exception passes unchecked and completes the task successfully; Play services throws
 * instead.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.finish(result, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.finish(result, null, false);
    }

    public void setException(Exception e) {
        if (!task.finish(null, e, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return task.finish(null, e, false);
    }
}
