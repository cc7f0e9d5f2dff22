package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.waimai.mach.common.ExecutorPools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one thread of the bundle IO queue. Jobs wait in the given queue, which orders them by their
 * task's priority, and run one at a time.
 */
public final class IoExecutor extends ThreadPoolExecutor {

    public final AtomicInteger running = new AtomicInteger();

    public IoExecutor(BlockingQueue<Runnable> queue) {
        super(1, 1, 30, TimeUnit.SECONDS, queue, new ExecutorPools.NamedThreadFactory("bundle-ioq"));
    }

    /** True while a job runs or waits. */
    public boolean isBusy() {
        return running.get() > 0 || !getQueue().isEmpty();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        running.incrementAndGet();
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        running.decrementAndGet();
    }
}
