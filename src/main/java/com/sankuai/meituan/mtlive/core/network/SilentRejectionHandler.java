/*
 * Rejection policy for a ThreadPoolExecutor that drops a task the pool cannot accept, without
 * throwing or running it on the caller's thread.
 */
package com.sankuai.meituan.mtlive.core.network;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class SilentRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // 直接丢弃被拒绝的任务
    }
}
