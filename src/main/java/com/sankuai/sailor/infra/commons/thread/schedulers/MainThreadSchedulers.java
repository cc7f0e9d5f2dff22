package com.sankuai.sailor.infra.commons.thread.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;

public final class MainThreadSchedulers {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs inline when already on the main thread, otherwise posts to the front of the main queue
    public static final Scheduler mainScheduler = rx.schedulers.Schedulers.from(new Executor() {
        @Override
        public final void execute(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                // Front-of-queue posting puts each task ahead of messages already waiting, so two
                // tasks posted in a row from one background thread run in reverse order.
                mainHandler.postAtFrontOfQueue(r);
            }
        }
    });

    public static Scheduler getMainScheduler() {
        return mainScheduler;
    }

}
