/*
 * Each task runs on a shared cached thread pool. When the call returns, its result is posted
 * through a main-looper Handler, so onSuccess runs later on the main thread and never inline.
 */
package com.sankuai.globalpay.service.util.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result to a callback on the main thread. A task
 * that throws reaches no callback.
 */
public final class TaskExecutor {

    private static final String TAG = "TaskExecutor";
    /**
     * A cached pool adds a thread when none is idle, so a slow task does not hold back the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public interface TaskCallback<T> {
        void onSuccess(T result);
    }

    @SuppressWarnings("unchecked")
    public static <T> void execute(final Callable<T> task, final TaskCallback<? super T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    // Only Exception is caught here; an Error from the task is not caught and goes
                    // up the pool thread.
                    Log.e(TAG, "task failed", e);
                    return;
                }
                // With a null callback the task still runs, and its result is dropped.
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }
        });
    }
}
