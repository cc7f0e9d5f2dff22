/*
 * Runs work either inline on the main thread or on a shared background executor, tracking pending
 * items per key. runOnUiThread runs a Runnable directly when already on the main looper; otherwise
 * it posts a wrapper through one main Handler, and the wrapper stays in sScheduledRunnables until
 * it has run. execute moves to the main thread, wraps an Action or ResultAction in a NormalTask
 * and starts it on the WMExecutors pool. The task is listed in sRunningTasks from onPreExecute
 * until onPostExecute. Caught exceptions go to ExceptionHandler.major.
 */
package com.sankuai.waimai.irmo.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class TaskHelper {
    /**
     * Memory cache of running tasks, grouped by key.
     */
    @NonNull
    private static final HashMap<String, List<Task>> sRunningTasks = new HashMap<>();

    /**
     * Memory cache of scheduled Runnables, grouped by key.
     */
    @NonNull
    private static final HashMap<String, List<Runnable>> sScheduledRunnables = new HashMap<>();

    /**
     * Bound to the main looper, so anything posted here runs on the main thread, whichever thread
     * posts it.
     */
    @NonNull
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized because posts come from any thread while removals run on the main thread; a
     * null key is allowed, since HashMap accepts one.
     */
    private static synchronized void addRunnable(@NonNull Runnable runnable, @Nullable String key) {
        List<Runnable> list = sScheduledRunnables.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sScheduledRunnables.put(key, list);
        }
        list.add(runnable);
    }

    private static synchronized void addTask(@NonNull Task runner, @Nullable String key) {
        List<Task> list = sRunningTasks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sRunningTasks.put(key, list);
        }
        list.add(runner);
    }

    /**
     * Catching Throwable keeps a failing callback from escaping Handler dispatch, and lets the
     * postToUiThread wrapper still unregister itself.
     */
    private static void execRunnable(@NonNull Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            handleThrowable(e);
        }
    }

    /**
     * The task is built and started on the main thread because AsyncTask runs onPreExecute on the
     * calling thread; when called from the main thread, the task starts before this returns.
     */
    public static <T> void execute(@NonNull ResultAction<T> resultAction, @Nullable String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new TaskHelper.NormalTask<>(resultAction, key)
                            .run();
                } catch (Exception e) {
                    handleThrowable(e);
                }
            }
        }, key);
    }



    private static void handleThrowable(Throwable e) {
        ExceptionHandler.major(e);
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToUiThread(@NonNull Runnable runnable, @Nullable String key) {
        postToUiThread(runnable, false, key);
    }

    private static synchronized void removeRunnable(@NonNull Runnable runnable,
                                                    @Nullable String key) {
        List<Runnable> list = sScheduledRunnables.get(key);
        if (list != null) {
            list.remove(runnable);
        }
    }

    private static synchronized void removeTask(@NonNull Task task, @Nullable String key) {
        List<Task> list = sRunningTasks.get(key);
        if (list != null) {
            list.remove(task);
        }
    }

    public static void runOnUiThread(@NonNull Runnable runnable, @Nullable String key) {
        runOnUiThread(runnable, false, key);
    }

    public static <T> void execute(@NonNull Action action, @Nullable String key) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new NormalTask<>(action, key)
                            .run();
                } catch (Exception e) {
                    handleThrowable(e);
                }
            }
        }, key);
    }

    public static void postToUiThread(@NonNull final Runnable runnable, boolean atFront,
                                      @Nullable final String key) {
        Runnable wrappedRunnable = new Runnable() {
            @Override
            public void run() {
                execRunnable(runnable);
                // Here "this" is the wrapper, which is the object addRunnable stored, so removing
                // the original runnable would find nothing.
                removeRunnable(this, key);
            }
        };

        // Registered before posting; otherwise a fast main thread could run and remove the wrapper
        // first, leaving a stale entry.
        addRunnable(wrappedRunnable, key);
        if (atFront) {
            sMainHandler.postAtFrontOfQueue(wrappedRunnable);
        } else {
            sMainHandler.post(wrappedRunnable);
        }
    }

    /**
     * From a worker thread the runnable is queued, at the head of the queue if atFront is set; on
     * the main thread it runs at once and atFront is ignored.
     */
    public static void runOnUiThread(@NonNull Runnable runnable, boolean atFront,
                                     @Nullable String key) {
        if (isUiThread()) {
            execRunnable(runnable);
        } else {
            postToUiThread(runnable, atFront, key);
        }
    }

    public interface Task {
        void run();
    }

    public static abstract class Action {
        public abstract void onBackground();

        public void onComplete() {
        }
    }

    public static abstract class ResultAction<T> {
        public abstract T onBackground();

        public abstract void onComplete(T t);
    }

    /**
     * Holds exactly one of mResultAction or mAction, depending on the constructor used;
     * onBackground runs on an executor thread and onComplete on the main thread.
     */
    public static final class NormalTask<T> extends AsyncTask<Void, Void, T> implements Task {
        @Nullable
        private final String mKey;
        @Nullable
        private ResultAction<T> mResultAction;
        @Nullable
        private Action mAction;

        private NormalTask(@NonNull ResultAction<T> resultAction, @Nullable String key) {
            mResultAction = resultAction;
            mAction = null;
            mKey = key;
        }

        private NormalTask(@NonNull Action action, @Nullable String key) {
            mResultAction = null;
            mAction = action;
            mKey = key;
        }

        @Override
        public void onPostExecute(T result) {
            // Unlisted before the callback runs, so an onComplete that throws leaves no running
            // entry behind.
            removeTask(this, mKey);
            if (mResultAction != null) {
                try {
                    mResultAction.onComplete(result);
                } catch (Throwable e) {
                    handleThrowable(e);
                }
            } else if (mAction != null) {
                try {
                    mAction.onComplete();
                } catch (Throwable e) {
                    handleThrowable(e);
                }
            }
        }

        @Override
        public void onPreExecute() {
            addTask(this, mKey);
        }

        @Override
        public void run() {
            // Uses the shared WMExecutors pool instead of AsyncTask's default executor;
            // doInBackground ignores the empty params.
            executeOnExecutor(WMExecutors.getExecutorService(), new Void[0]);
        }

        @Override
        public String toString() {
            return "Task of Action " + mAction;
        }

        /**
         * An Action yields null here, and onPostExecute then calls the no-argument onComplete.
         */
        @Override
        public T doInBackground(Void... params) {
            if (mResultAction != null) {
                return mResultAction.onBackground();
            } else if (mAction != null) {
                mAction.onBackground();
            }
            return null;
        }
    }
}
