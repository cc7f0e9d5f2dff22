package com.meituan.android.yoda.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The verification's own worker thread, on which its network requests run one after another.
 */
public final class ThreadHandler {

    private final HandlerThread thread;
    private final Handler handler;

    private ThreadHandler() {
        thread = new HandlerThread("yoda-network");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** A new worker; YodaNetwork keeps one until it is released. */
    public static ThreadHandler getInstance() {
        return new ThreadHandler();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void quit() {
        thread.quitSafely();
    }
}
