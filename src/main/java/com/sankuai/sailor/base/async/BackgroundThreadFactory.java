/*
 * Thread factory for BackgroundExecutor that names its threads and gives them top priority.
 */
package com.sankuai.sailor.base.async;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BackgroundExecutor");
        // 10 is the highest priority Java allows.
        thread.setPriority(10);
        return thread;
    }
}
