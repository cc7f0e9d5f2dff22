/*
 * Same main-thread hand-off as MainThreadCallback, but for IMCallback: onResult posts a traced
 * Runnable that later calls onValue with the value, so onValue never runs on the caller's stack.
 */
package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.xm.base.trace.Tracing;

public abstract class MainThreadConsumer<T> extends IMClient.IMCallback<T> {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onResult(T t) {
        mainHandler.post(Tracing.wrap(new Runnable() {
            @Override
            public void run() {
                onValue(t);
            }
        }));
    }

    public abstract void onValue(T t);
}
