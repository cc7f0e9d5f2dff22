package com.sankuai.meituan.mtplayer.streamlake;

import java.util.concurrent.ExecutorService;

/**
 * PlayerAsyncProxy's step after its release has run on the worker: the executor is shut down (the
 * tasks already queued still run) and dropped on the main thread, where post makes the next one.
 */
public final class ExecutorShutdownTask implements Runnable {
    public final PlayerAsyncProxy proxy;

    public ExecutorShutdownTask(PlayerAsyncProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        ExecutorService executor = proxy.executor;
        if (executor != null) {
            proxy.executor = null;
            executor.shutdown();
        }
    }
}
