package com.sankuai.sailor.infra.commons.media.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each command on the given looper's thread, in the order posted.
 */
public final class MainThreadExecutor implements Executor {
    public final Handler handler;

    public MainThreadExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
