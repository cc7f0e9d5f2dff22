/*
 * Static forwarder to the default executor of JarvisExecutors, by name; it holds no state.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;

/**
 * Named executors, as JarvisExecutors makes them.
 */
public final class JarvisThreadPool {

    private JarvisThreadPool() {
    }

    public static ExecutorService newExecutor(String name) {
        return JarvisExecutors.createDefaultExecutor(name);
    }
}
