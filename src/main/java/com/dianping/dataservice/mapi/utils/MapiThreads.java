/*
 * Shares one main-thread Handler and one callback thread pool across mapi code. newCall binds each
 * MapiCall to the main handler, subscribe runs a CodelessIndexingTask on a given RxJava scheduler,
 * and runOnMain runs work on the main thread.
 */
package com.dianping.dataservice.mapi.utils;

import android.os.Handler;
import android.os.Looper;

import com.dianping.dataservice.mapi.impl.CodelessIndexingTask;
import com.dianping.nvnetwork.Request;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class MapiThreads {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Because the queue is unbounded, extra tasks wait in it and the pool runs at most its 4 core
     * threads.
     */
    public static final ThreadPoolExecutor callbackExecutor = JarvisExecutors.createThreadPool("mapi-pcs-callback-thread",
            4,
            16,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        Schedulers.from(callbackExecutor);
    }

    public static MapiCall newCall(Request req) {
        return new MapiCall(mainHandler, req);
    }

    /**
     * Emits a single value on the given scheduler, so KnbEventDispatcher.call runs the task on
     * that scheduler's thread.
     */
    public static void subscribe(Scheduler handler, CodelessIndexingTask webViewKnbEventDispatcher) {
        Observable.just(1)
                .observeOn(handler)
                .subscribe(new KnbEventDispatcher(webViewKnbEventDispatcher));
    }

    // 在主线程执行任务，当前已在主线程时直接执行
    public static void runOnMain(Runnable task) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            // From another thread, the task runs later on the main looper while the caller carries
            // on.
            mainHandler.post(task);
        }
    }
}
