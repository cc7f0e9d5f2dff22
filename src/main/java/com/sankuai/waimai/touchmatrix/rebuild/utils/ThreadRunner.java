package com.sankuai.waimai.touchmatrix.rebuild.utils;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.dianping.sdk.pike.PikeGlobal;
import com.dianping.sdk.pike.util.TaskScheduler;

/**
 * Runs work once the pike SDK is ready: on pike's task thread right away when pike is already
 * initialized, otherwise queued in PikeGlobal's init task cache, which pike drains after init.
 */
public final class ThreadRunner {
    private static final ThreadRunner INSTANCE = new ThreadRunner();

    public interface ReadyCallback {
        void onReady();

        void onRelease();
    }

    private ThreadRunner() {
    }

    public static ThreadRunner instance() {
        return INSTANCE;
    }

    /**
     * Calls onReady and then onRelease on the pike task thread once pike is initialized.
     */
    @SuppressWarnings("unchecked")
    public void runOnReady(final ReadyCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callback.onReady();
                callback.onRelease();
            }
        };
        synchronized (PikeGlobal.initTaskCacheList) {
            if (PikeCoreConfig.getContext() == null) {
                PikeGlobal.initTaskCacheList.add(task);
                return;
            }
        }
        TaskScheduler.getInstance().execute(task);
    }
}
