/*
 * Base Runnable whose run calls the subclass's execute and passes any Exception it throws to
 * setError, so the exception never escapes the executing thread.
 */
package com.google.android.play.core.review.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ReviewTaskRunnable implements Runnable {

    @Nullable
    public final TaskCompletionSource taskCompletionSource = null;

    public abstract void execute();

    public final void setError(Exception exc) {
        // With no completion source the exception is dropped, and trySetException leaves a task
        // that is already completed untouched.
        TaskCompletionSource completionSource = this.taskCompletionSource;
        if (completionSource != null) {
            completionSource.trySetException(exc);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            setError(e);
        }
    }
}
