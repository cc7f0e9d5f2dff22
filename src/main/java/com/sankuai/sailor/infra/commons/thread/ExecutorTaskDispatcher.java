/*
 * Implements TaskDispatcher on top of a supplied ExecutorService, handing each task to it for
 * immediate execution on a pool thread.
 */
package com.sankuai.sailor.infra.commons.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorTaskDispatcher
        implements TaskDispatcher {
    public final ExecutorService executor;

    public ExecutorTaskDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void dispatch(MerchantThreadManager.ThreadTask task) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        executor.execute(task);
    }

    @Override // 判断是否是当前线程
    public final boolean isCurrentThread() {
        // Always false, even on the executor's own threads, because pool threads are not tracked.
        return false;
    }
}
