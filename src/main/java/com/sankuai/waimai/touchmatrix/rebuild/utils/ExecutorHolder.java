package com.sankuai.waimai.touchmatrix.rebuild.utils;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.waimai.foundation.utils.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * The threads of the touch channel: one background worker for message logs and the main thread.
 */
public final class ExecutorHolder {

    private static final Executor worker = new TaskExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExecutorHolder() {
    }

    public static Executor getExecutor() {
        return worker;
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
