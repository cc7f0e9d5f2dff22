/*
 * Holds the process-wide Jarvis settings and pools in a lazily created singleton. For each request
 * it decides whether a named pool becomes a JarvisThreadPoolProxy over the shared threadPool or a
 * standalone ThreadPoolExecutor. The sized and named create methods funnel into createPool, while
 * the callback, scheduled and parallel ones build their executors directly. Failures and refusals
 * are reported through reporter only while reportEnabled is set.
 */
package com.sankuai.android.jarvis;

import com.meituan.android.mrn.network.MrnRequestClient;
import com.sankuai.meituan.mquic.CustomThreadFactory;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The state behind JarvisExecutors: once init ran with caching on, named pools share one worker
 * pool (threadPool) through JarvisThreadPoolProxy; before that, or with caching off, every pool
 * is a plain JDK pool with named threads.
 */
public final class JarvisCore {
    /**
     * Volatile, unlike the other fields, so a write by one thread is seen by threads calling
     * isEnabled.
     */
    public volatile boolean initialized;
    public boolean cacheEnabled;
    public boolean debugEnabled;
    public boolean reportEnabled;
    public JarvisReporter reporter;
    public int maxRetryCount;
    public JarvisThreadPoolImpl threadPool;
    public ScheduledThreadPoolExecutor scheduledPool;
    public SerialTaskExecutor serialExecutor;
    public ThreadPoolExecutor parallelExecutor;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call and
     * thread-safely, without locking.
     */
    public static final class InstanceHolder {
        public static final JarvisCore INSTANCE = new JarvisCore();
    }

    public static JarvisCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * All three must hold; a null threadPool keeps pools standalone even after init.
     */
    public boolean isEnabled() {
        return initialized && cacheEnabled && threadPool != null;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public JarvisThreadPoolImpl getThreadPool() {
        return threadPool;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduledPool;
    }

    public ExecutorService createRequestPool(String name, MrnRequestClient.Callback callback) {
        return createNamedPool(name, null, null);
    }

    public ExecutorService createSizedPool(String name, int maxRunningTasks, ThreadFactory factory, JarvisThreadPriority priority) {
        // Zero or negative means one thread. In the standalone case, core equals max over an
        // unbounded queue, so the pool keeps exactly size threads and queues the rest; for
        // example, 4 gives four workers.
        int size = maxRunningTasks > 0 ? maxRunningTasks : 1;
        return createPool(name, size, size, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory, null, priority);
    }

    public ExecutorService createNamedPool(String name, ThreadFactory factory, JarvisThreadPriority priority) {
        // Core 0, unbounded max and a SynchronousQueue: each task gets an idle or new thread, and
        // idle threads end after 60 s, like a cached pool.
        return createPool(name, 0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), factory, null, priority);
    }

    /**
     * A single-thread pool whose threads are named threadName and hand uncaught failures to the
     * callback; idle threads end after timeOut seconds.
     */
    public ExecutorService createCallbackPool(String name, final CustomThreadFactory.SocketCallback callback, final String threadName, long timeOut) {
        // A null threadName falls back to the pool name.
        final JarvisThreadFactory named = new JarvisThreadFactory(threadName == null ? name : threadName);
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = named.newThread(r);
                if (callback != null) {
                    // Set on each thread, so failures on this pool's threads go to the callback
                    // rather than the default handler.
                    thread.setUncaughtExceptionHandler(callback);
                }
                return thread;
            }
        };
        // A non-positive timeOut becomes 60. Keep-alive must be positive here, since
        // allowCoreThreadTimeOut below throws IllegalArgumentException otherwise.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, timeOut > 0 ? timeOut : 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        // Lets the single core thread end when idle, so an unused pool holds no thread.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public ScheduledExecutorService createScheduledPool(String name, int coreSize, ThreadFactory factory, JarvisThreadPriority priority, boolean single) {
        ThreadFactory threadFactory = factory != null ? factory : new JarvisThreadFactory(name, priority);
        // The single form makes one thread and ignores coreSize; otherwise a non-positive coreSize
        // becomes 1.
        if (single) {
            return Executors.newSingleThreadScheduledExecutor(threadFactory);
        }
        return new ScheduledThreadPoolExecutor(coreSize > 0 ? coreSize : 1, threadFactory);
    }

    public ThreadPoolExecutor createPool(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue, ThreadFactory factory, RejectedExecutionHandler handler,
                                         JarvisThreadPriority priority) {
        // A caller-supplied factory or handler forces a standalone pool, since the proxy takes
        // neither.
        if (isEnabled() && factory == null && handler == null) {
            return new JarvisThreadPoolProxy(name, corePoolSize, Math.max(1, maximumPoolSize), keepAliveTime, unit, workQueue, priority);
        }
        ThreadFactory threadFactory = factory != null ? factory : new JarvisThreadFactory(name, priority);
        // ThreadPoolExecutor throws IllegalArgumentException when max is below core or not
        // positive, so max is raised to at least core and at least 1; for example, core 5 with max
        // 2 gives max 5.
        int max = Math.max(1, Math.max(corePoolSize, maximumPoolSize));
        if (handler != null) {
            return new ThreadPoolExecutor(corePoolSize, max, keepAliveTime, unit, workQueue, threadFactory, handler);
        }
        return new ThreadPoolExecutor(corePoolSize, max, keepAliveTime, unit, workQueue, threadFactory);
    }

    public ThreadPoolExecutor createParallelPool(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                                 SynchronousQueue<Runnable> queue, ThreadFactory factory, RejectedExecutionHandler handler,
                                                 JarvisThreadPriority priority) {
        return new JarvisThreadPoolProxy(name, corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), priority);
    }

    /**
     * What the watchdog remembers between two runs.
     */
    public final class WatchdogState {
        /**
         * An inner class, so each state is tied to the JarvisCore that made it.
         */
        public final JarvisCore owner = JarvisCore.this;
        public long lastPoolCount;
    }

    /**
     * Runs a task the shared pool refused on a thread of its own and reports it.
     */
    public static final class RejectHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The task is reported first, then run on a new thread named jarvis-rejected, so a
            // refused task still runs, outside any pool.
            JarvisMonitor.reportRejected(executor.toString());
            new Thread(r, "jarvis-rejected").start();
        }
    }

    /**
     * Reports a task of the shared pool that ended with an exception.
     */
    public static final class XgbRequest {
        public void onTaskFailed(String name, Throwable error) {
            JarvisCore core = getInstance();
            // Does nothing until reporting is enabled and a reporter is set; a null error becomes
            // the string "null".
            if (core.reportEnabled && core.reporter != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "task_error");
                params.put("name", name);
                params.put("error", String.valueOf(error));
                core.reporter.report(params);
            }
        }
    }

    /**
     * Package-private view of parallelExecutor, returned as is, so it may be null.
     */
    Executor parallel() {
        return parallelExecutor;
    }
}
