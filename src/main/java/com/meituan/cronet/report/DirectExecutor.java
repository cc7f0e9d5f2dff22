/*
 * Runs each task on the caller's thread before execute returns.
 */
package com.meituan.cronet.report;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable r) {
        r.run();
    }
}
