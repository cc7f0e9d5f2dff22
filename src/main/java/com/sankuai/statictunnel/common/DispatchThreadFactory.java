package com.sankuai.statictunnel.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the callback pool's threads "st_dispatcher_1", "st_dispatcher_2" and on; CallbackDispatcher
 * sets the counter before the pool starts.
 */
public final class DispatchThreadFactory implements ThreadFactory {

    public AtomicInteger counter;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "st_dispatcher_" + counter.incrementAndGet());
    }
}
