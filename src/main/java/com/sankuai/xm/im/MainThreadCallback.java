/*
 * Adapts ResultCallback so results are delivered on the Android main thread. Both entry points are
 * final and only post a traced Runnable, and subclasses implement handleSuccess and handleFailure.
 */
package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.xm.base.trace.Tracing;

/**
 * 主线程回调
 */
public abstract class MainThreadCallback<T> implements ResultCallback<T> {

    /**
     * Bound to the main looper at construction, so the callback can be created and invoked from
     * any thread. Posted handlers run later, in the order they were posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onFailure(final int code, final String message) {
        mainHandler.post(Tracing.wrap(new Runnable() {
            @Override
            public void run() {
                handleFailure(code, message);
            }
        }));
    }

    @Override
    public final void onSuccess(final T response) {
        mainHandler.post(Tracing.wrap(new Runnable() {
            @Override
            public void run() {
                handleSuccess(response);
            }
        }));
    }

    public abstract void handleFailure(int code, String message);

    public abstract void handleSuccess(T response);

}
