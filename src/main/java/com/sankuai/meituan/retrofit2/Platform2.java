/*
 * Picks runtime defaults once, at class load. On Android it supplies a main-thread callback
 * executor, a shared background pool and an executor-based call adapter factory. Elsewhere both
 * executors are null, and the adapter factory falls back to the default one when no executor is
 * given.
 */
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Platform2 {
    // 通过是否存在 android.os.Build 类判断运行的平台。
    public static final Platform2 PLATFORM;

    static {
        Platform2 platform;
        try {
            Class.forName("android.os.Build");
            platform = new Platform2.AndroidPlatform();
        } catch (ClassNotFoundException ignored) {
            platform = new Platform2();
        }
        PLATFORM = platform;
    }

    public static Platform2 getPlatform() {
        return PLATFORM;
    }

    public CallAdapter.Factory createCallAdapterFactory(Executor callbackExecutor) {
        // Only a non-null callback executor gets the executor-based factory; null yields the
        // shared DefaultCallAdapterFactory.INSTANCE.
        if (callbackExecutor != null) {
            return new ExecutorCallAdapterFactory(callbackExecutor);
        }
        return DefaultCallAdapterFactory.INSTANCE;
    }

    public Executor getMainExecutor() {
        return null;
    }

    public Executor getBackgroundExecutor() {
        return null;
    }

    public static final class AndroidPlatform extends Platform2 {
        /**
         * Cached pool: threads are made on demand with no upper bound, and idle ones are reclaimed
         * after sixty seconds. Each thread's whole run is wrapped in ThreadPriorityRunnable, so
         * background priority is set once per thread, not per task.
         */
        public static final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable r) {
                return new Thread(new ThreadPriorityRunnable(r), "Retrofit-MT-Idle");
            }
        });

        @Override
        public final CallAdapter.Factory createCallAdapterFactory(Executor callbackExecutor) {
            // Unlike the base class, this never falls back; the executor is passed as given, null
            // included.
            return new ExecutorCallAdapterFactory(callbackExecutor);
        }

        /**
         * 主线程回调
         */
        @Override
        public final Executor getMainExecutor() {
            // Each call returns a new executor with its own Handler, and all of them post to the
            // main looper.
            return new MainThreadExecutor();
        }

        /**
         * 默认的线程池
         */
        @Override
        public final Executor getBackgroundExecutor() {
            return threadPool;
        }
    
        /**
         * 用于主线程回调的Executor
         */
        public static final class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());
    
            @Override
            public final void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
