/*
 * Helpers shared by Tasks: submitting a callable as a task, turning a finished task into a result
 * or an ExecutionException, guarding against blocking the main thread, and the latch that both
 * await listeners count down.
 */
package com.huawei.hmf.tasks.internal;

import android.os.Looper;

import com.huawei.hmf.tasks.Task2;
import com.huawei.hmf.tasks.TaskCompletionSource2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskUtils {

    public static TaskImpl submit(ThreadPoolExecutor threadPoolExecutor, Callable callable) {
        TaskCompletionSource2 taskCompletionSource2 = new TaskCompletionSource2();
        try {
            // If the pool rejects the runnable, the returned task is already failed with that
            // exception, and the call itself does not throw.
            threadPoolExecutor.execute(new CallableRunnable(taskCompletionSource2, callable));
        } catch (Exception e) {
            taskCompletionSource2.setException(e);
        }
        return taskCompletionSource2.getTask();
    }

    public static <TResult> TResult getResult(Task2<TResult> task) throws ExecutionException {
        // Expects a completed task. A pending task is not successful, so it throws
        // ExecutionException with a null cause.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static void assertNotMainThread() {
        // Compares loopers, so a background thread with no looper (null) passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
    }

    public static final class AwaitListener<TResult> {
        /**
         * Count of one: the first release opens the latch, and later calls have no effect.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        public final void release() {
            this.latch.countDown();
        }

        public final void releaseOnSuccess() {
            this.latch.countDown();
        }
    }
}
