/*
 * Static entry point to the shared JarvisCore singleton. init configures the core once under its
 * lock: the main batch pool, a scheduled pool, serial and parallel executors, and a watchdog that
 * runs every 10 seconds. The create methods forward to the core's pool builders with fixed
 * defaults filled in. The scheduled-pool factories, newThread and the two executor getters check
 * isEnabled and otherwise fall back to plain JDK executors, plain threads or AsyncTask's
 * executors, so callers get a working executor either way.
 */
package com.sankuai.android.jarvis;

import android.os.AsyncTask;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.meituan.android.mrn.network.MrnRequestClient;
import com.sankuai.meituan.mquic.CustomThreadFactory.SocketCallback;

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

public final class JarvisExecutors {

    public static void init(JarvisConfig config) {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        // Locking on the core makes concurrent init calls run one after another; a repeat call
        // throws when debug is on and otherwise returns without touching the existing setup.
        synchronized (core) {
            if (core.initialized) {
                if (config.isDebugEnabled()) {
                    throw new RuntimeException("jarvis已经初始化过一次，请检查是否存在多次初始化jarvis");
                }
                return;
            }
            core.cacheEnabled = config.isCacheEnabled();
            core.debugEnabled = config.isDebugEnabled();
            // With caching off, init marks the core initialized but builds no pools, scheduler or
            // watchdog.
            if (!core.cacheEnabled) {
                core.initialized = true;
                return;
            }
            core.reportEnabled = true;
            // A reporter is required once caching is on; without one init throws before any pool
            // is created.
            if ((core.reporter = config.getJarvisConfig()) == null)
                throw new RuntimeException("JarvisReporter为null，需要实现JarvisReporter用于上报日志分析,详情参见:https://wiki.example/page/1418231164");
            int pageSize = config.getPageSize();
            // Non-positive config values fall back to defaults. Example: pageSize 30 and
            // maxQueueSize 20 give core 30 and a maximum raised to 30, because the maximum may not
            // be below the core size.
            int corePoolSize = pageSize > 0 ? pageSize : 24;
            int maxQueueSize = config.getMaxQueueSize();
            int maximumPoolSize = maxQueueSize > 0 ? maxQueueSize : 200;
            if (maximumPoolSize < corePoolSize) maximumPoolSize = corePoolSize;
            long timeout = config.getTimeoutMillis();
            // Keep-alive is in seconds, defaults to 10 and is capped at 60: a timeout of 0 gives
            // 10 and a timeout of 120 gives 60.
            long keepAliveTime = timeout > 0 ? timeout : 10;

            if (keepAliveTime > 60) keepAliveTime = 60;
            int configuredBatchSize = config.getBatchSize();
            int batchSize = configuredBatchSize > 0 ? configuredBatchSize : 10;
            int maxRetry = config.getMaxRetryCount();
            core.maxRetryCount = maxRetry > 0 ? maxRetry : 20;
            // The main pool gets an unbounded LinkedBlockingQueue; ThreadPoolWatchdog casts the
            // work queue to that type, so the queue type must not change here alone.
            core.threadPool = new JarvisThreadPoolImpl(corePoolSize, maximumPoolSize,
                    keepAliveTime, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), batchSize,
                    new JarvisThreadFactory("J", null),
                    new JarvisCore.RejectHandler(), new JarvisCore.XgbRequest());
            int threadCount = config.getThreadCount();
            // The scheduled pool gets at least one thread; it also drives the watchdog below.
            int scheduled = threadCount > 0 ? threadCount : 1;
            core.scheduledPool = new ScheduledThreadPoolExecutor(scheduled, new JarvisThreadFactory("S", null));
            core.serialExecutor = new SerialTaskExecutor("serial", false, null);
            corePoolSize = 1;
            maximumPoolSize = 20;
            keepAliveTime = 3L;
            TimeUnit unit = TimeUnit.SECONDS;
            // A SynchronousQueue holds no tasks, so each task passed to the parallel pool must be
            // taken directly by a thread, within the 1 to 20 thread range and a 3-second
            // keep-alive.
            core.parallelExecutor = core.createParallelPool("parallel", corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue<Runnable>(), null, null, null);
            JarvisCore.WatchdogState state = core.new WatchdogState();
            // The watchdog starts after threadPool exists and shares one WatchdogState across
            // runs; with unit in seconds it first runs after 10 s and then every 10 s.
            core.getScheduler().scheduleAtFixedRate(new ThreadPoolWatchdog(state), 10, 10, unit);
            // Set last, still under the lock, so another caller sees initialized only after every
            // pool is in place.
            core.initialized = true;
        }
    }

    public static ExecutorService createNamedExecutor(String name) {
        // A request pool with no callback; createMrnRequestExecutor below uses the same builder
        // with a fixed name and the caller's callback.
        return JarvisCore.InstanceHolder.INSTANCE.createRequestPool(name, null);
    }

    public static ExecutorService createMrnRequestExecutor(MrnRequestClient.Callback mrnCallback) {
        return JarvisCore.InstanceHolder.INSTANCE.createRequestPool("MRN_REQUEST", mrnCallback);
    }

    public static ExecutorService createExecutor(int maxRunningTasks, String taskName) {
        return JarvisCore.InstanceHolder.INSTANCE.createSizedPool(taskName, maxRunningTasks, null, null);
    }

    public static ExecutorService createDefaultExecutor(String taskName) {
        return JarvisCore.InstanceHolder.INSTANCE.createNamedPool(taskName, null, null);
    }

    public static ExecutorService createPriorityExecutor(String name, JarvisThreadPriority jarvisThreadPriority) {
        return JarvisCore.InstanceHolder.INSTANCE.createNamedPool(name, null, jarvisThreadPriority);
    }

    public static ExecutorService createCustomExecutor(String taskName, SocketCallback callback, String threadName) {
        // Unlike createTimedExecutor, which passes the caller's timeout, this variant always uses
        // 60.
        return JarvisCore.InstanceHolder.INSTANCE.createCallbackPool(taskName, callback, threadName, 60L);
    }

    public static ExecutorService createTimedExecutor(long timeOut, String taskName, String threadName) {
        return JarvisCore.InstanceHolder.INSTANCE.createCallbackPool(taskName, null, threadName, timeOut);
    }

    public static ExecutorService createExecutorWithFactory(String taskName, int maxRunningTasks, ThreadFactory factory) {
        return JarvisCore.InstanceHolder.INSTANCE.createSizedPool(taskName, maxRunningTasks, factory, null);
    }

    public static ExecutorService createHighPriorityExecutor(int maxRunningTasks, String taskName) {
        // Same sized pool as createExecutor, but with high thread priority.
        return JarvisCore.InstanceHolder.INSTANCE.createSizedPool(taskName, maxRunningTasks, null, JarvisThreadPriority.PRIORITY_HIGH);
    }

    public static ExecutorService createFactoryExecutor(String taskName, ThreadFactory factory) {
        return JarvisCore.InstanceHolder.INSTANCE.createNamedPool(taskName, factory, null);
    }

    public static ScheduledExecutorService createScheduledPool(int maxRunningTasks, String taskName) {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        // The scheduled factories pass true as the last argument only for the single-thread
        // variants; when Jarvis is off they use JDK scheduled executors with a JarvisThreadFactory
        // for naming.
        if (core.isEnabled()) {
            return core.createScheduledPool(taskName, maxRunningTasks, null,
                    null, false);
        }
        return Executors.newScheduledThreadPool(maxRunningTasks, new JarvisThreadFactory(taskName, null));
    }

    public static ScheduledExecutorService createSingleThreadScheduler(String taskName) {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        if (core.isEnabled()) {
            return core.createScheduledPool(taskName, 1, null,
                    null, true);
        }
        return Executors.newSingleThreadScheduledExecutor(new JarvisThreadFactory(taskName, null));
    }

    public static ScheduledExecutorService createScheduledPoolWithFactory(String jobName, int coreSize, ThreadFactory factory) {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        if (core.isEnabled()) {
            return core.createScheduledPool(jobName, coreSize, factory,
                    null, false);
        }
        // A null factory falls back to a JarvisThreadFactory named after the job.
        if (factory == null) {
            return Executors.newScheduledThreadPool(coreSize, new JarvisThreadFactory(jobName, null));
        }
        return Executors.newScheduledThreadPool(coreSize, factory);
    }

    public static ScheduledExecutorService createPriorityScheduler(String threadName, JarvisThreadPriority jarvisThreadPriority) {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        if (core.isEnabled()) {
            return core.createScheduledPool(threadName, 1, null, jarvisThreadPriority, true);
        }
        return Executors.newSingleThreadScheduledExecutor(new JarvisThreadFactory(threadName, jarvisThreadPriority));
    }

    public static Thread newThread(Runnable runnable, String taskName) {
        // The returned thread is not started; when enabled, the runnable is wrapped in a
        // JarvisTask and the thread's state field is set to NEW.
        if (JarvisCore.InstanceHolder.INSTANCE.isEnabled()) {
            JarvisThread thread = new JarvisThread(new JarvisTask(runnable, taskName, null, null));
            thread.state = Thread.State.NEW;
            return thread;
        }
        return new Thread(runnable, taskName);
    }

    public static ThreadPoolExecutor createThreadPool(String taskName, int poolSize, int maxPoolSize, long aliveTime, TimeUnit unit, BlockingQueue<Runnable> blockingQueue) {
        return JarvisCore.InstanceHolder.INSTANCE.createPool(taskName, poolSize, maxPoolSize, aliveTime, unit, blockingQueue,
                null, null, null);
    }

    public static ThreadPoolExecutor createPrioritizedThreadPool(String name, int corePoolSize, int maximumPoolSize,
                                                                 long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, FifoPriorityThreadPoolExecutor.a_2 priorityProvider,
                                                                 ThreadPoolExecutor.AbortPolicy abortPolicy, JarvisThreadPriority priority) {
        return JarvisCore.InstanceHolder.INSTANCE.createPool(name, corePoolSize, maximumPoolSize,
                keepAliveTime, unit, workQueue, priorityProvider, abortPolicy, priority);
    }

    public static ThreadPoolExecutor createThreadPoolWithFactory(String taskName, int poolSize, int maxPoolSize, long nanos,
                                                                 TimeUnit unit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        // The thread factory and rejection handler go into the argument positions that
        // createPrioritizedThreadPool fills with priorityProvider and abortPolicy.
        return JarvisCore.InstanceHolder.INSTANCE.createPool(taskName, poolSize, maxPoolSize, nanos, unit,
                blockingQueue, threadFactory, null, null);
    }

    public static ThreadPoolExecutor createThreadPoolWithHandler(String taskName, int corePoolSize, int maxPoolSize, long nanos,
                                                                 TimeUnit unit, LinkedBlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory,
                                                                 RejectedExecutionHandler handler) {
        return JarvisCore.InstanceHolder.INSTANCE.createPool(taskName, corePoolSize, maxPoolSize, nanos, unit,
                blockingQueue, threadFactory, handler, null);
    }

    public static Executor getParallelExecutor() {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        // Without Jarvis, AsyncTask's shared pool is returned, so tasks mix with other AsyncTask
        // work.
        if (core.isEnabled()) return core.parallelExecutor;
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static Executor getSerialExecutor() {
        JarvisCore core = JarvisCore.InstanceHolder.INSTANCE;
        // Without Jarvis, AsyncTask's serial executor is returned, which runs tasks one at a time.
        if (core.isEnabled()) return core.serialExecutor;
        return AsyncTask.SERIAL_EXECUTOR;
    }
}
