package com.meituan.met.mercury.load.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pools of the loader's size for callers that bring their own queue.
 */
public final class ThreadPoolUtils {

    private ThreadPoolUtils() {
    }

    /**
     * A pool of ThreadPools.corePoolSize threads over the given queue, keep-alive 10 in the unit.
     */
    public static ThreadPoolExecutor createExecutor(TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        return ThreadPools.newThreadPool(null, ThreadPools.corePoolSize, ThreadPools.corePoolSize, unit, workQueue);
    }
}
