// Stands in for Lottie's LottieTask: a composition loading in the background; listeners hear on the main thread.
package com.airbnb.lottie;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts the Callable on a shared pool when built, then posts its result to the main thread for
 * the success or failure listeners; later listeners hear a stored result at once.
 */
public class LottieTask<T> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LottieListener<T>> successListeners = new ArrayList<>();
    private final List<LottieListener<Throwable>> failureListeners = new ArrayList<>();
    private LottieResult<T> result;

    LottieTask(final Callable<LottieResult<T>> runnable) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LottieResult<T> r;
                try {
                    r = runnable.call();
                } catch (Throwable e) {
                    r = new LottieResult<>(e);
                }
                final LottieResult<T> done = r;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setResult(done);
                    }
                });
            }
        });
    }

    private void setResult(LottieResult<T> r) {
        result = r;
        if (r.getValue() != null) {
            for (LottieListener<T> l : new ArrayList<>(successListeners)) {
                l.onResult(r.getValue());
            }
        } else {
            for (LottieListener<Throwable> l : new ArrayList<>(failureListeners)) {
                l.onResult(r.getException());
            }
        }
    }

    public LottieTask<T> addListener(LottieListener<T> listener) {
        if (result != null && result.getValue() != null) {
            listener.onResult(result.getValue());
        }
        successListeners.add(listener);
        return this;
    }

    public LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (result != null && result.getException() != null) {
            listener.onResult(result.getException());
        }
        failureListeners.add(listener);
        return this;
    }
}
