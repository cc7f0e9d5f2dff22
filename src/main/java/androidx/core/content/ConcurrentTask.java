/*
 * Each execute hands doInBackground to a shared thread pool, then posts its result to the main
 * looper for onPostExecute, and returns the task for chaining.
 */
package androidx.core.content;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A task whose work runs off the main thread and whose result is handed to onPostExecute on the
 * main thread.
 */
public abstract class ConcurrentTask<Params, Progress, Result> {
    /**
     * Shared by every task; a cached pool starts a thread when none is idle, so tasks run at the
     * same time rather than in order.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params[] params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final ConcurrentTask<Params, Progress, Result> execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the post below is never reached, so onPostExecute does not run.
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
