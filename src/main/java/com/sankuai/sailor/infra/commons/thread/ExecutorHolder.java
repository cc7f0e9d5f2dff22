/*
 * Holds one process-wide cached thread pool, which creates threads on demand and reuses idle ones.
 */
package com.sankuai.sailor.infra.commons.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存线程池
 */
public final class ExecutorHolder {
    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
}
