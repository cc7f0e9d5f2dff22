package com.meituan.android.mtplayer.video.player;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Named executors for background work.
 */
public final class ExecutorProvider {

    public static ExecutorService createExecutor(String name) {
        return JarvisExecutors.createNamedExecutor(name);
    }
}
