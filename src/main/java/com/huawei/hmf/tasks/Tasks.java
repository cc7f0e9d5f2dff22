/*
 * Entry points for running work in the background and for blocking until a task finishes.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskImpl;
import com.huawei.hmf.tasks.internal.TaskUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class Tasks {

    /**
     * Blocks until the task completes, then returns its result or throws ExecutionException
     * wrapping the failure; calling it on the main thread throws IllegalStateException.
     */
    public static <TResult> TResult await(Task2<TResult> task) throws ExecutionException, InterruptedException {
        TaskUtils.assertNotMainThread();
        if (task.isComplete()) {
            return TaskUtils.getResult(task);
        }
        // One latch is shared by both listeners, and whichever fires counts it down; both deliver
        // through the main thread, so that thread must be free to run them.
        TaskUtils.AwaitListener awaitListener = new TaskUtils.AwaitListener();
        task.addOnSuccessListener(awaitListener);
        task.addOnFailureListener(awaitListener);
        awaitListener.latch.await();
        return TaskUtils.getResult(task);
    }

    /**
     * Runs the callable on the shared pool and returns a task that is completed by the callable's
     * outcome.
     */
    public static TaskImpl callInBackground(Callable callable) {
        return TaskUtils.submit(TaskExecutors.getThreadPool(), callable);
    }
}
