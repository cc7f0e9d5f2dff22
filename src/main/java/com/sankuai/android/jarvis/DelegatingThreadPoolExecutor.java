/*
 * Thread pool base class that, when Jarvis is enabled at construction, shrinks itself to one
 * short-lived thread and forwards every executed task to a delegate pool built by
 * JarvisExecutors.createPrioritizedThreadPool. Each constructor runs the superclass setup and then
 * initDelegate, so delegate is set, if at all, before the constructor returns. execute wraps
 * forwarded tasks so this class's beforeExecute and afterExecute hooks still run on delegate
 * threads, and Comparable tasks keep their ordering. Thread counts and shutdown calls go to the
 * delegate when one exists.
 */
package com.sankuai.android.jarvis;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class DelegatingThreadPoolExecutor extends ThreadPoolExecutor {

    public ThreadPoolExecutor delegate;

    // With Jarvis enabled, tasks are forwarded to a Jarvis-managed pool and this pool is kept minimal.
    public final void initDelegate(String s, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, FifoPriorityThreadPoolExecutor.a_2 priorityProvider, AbortPolicy abortPolicy, JarvisThreadPriority priority) {
        // The sizing arguments are used for the delegate, not for this pool; when Jarvis is off
        // nothing changes, delegate stays null and execute runs tasks on this pool as the
        // superclass constructor configured it.
        if (JarvisCore.getInstance().isEnabled()) {
            setCorePoolSize(1);
            setMaximumPoolSize(1);
            setKeepAliveTime(100L, TimeUnit.MILLISECONDS);
            // Core-thread timeout lets even the single core thread exit after 100 ms idle.
            allowCoreThreadTimeOut(true);
            delegate = JarvisExecutors.createPrioritizedThreadPool(s, corePoolSize, maximumPoolSize,
                    keepAliveTime, unit, workQueue, priorityProvider, abortPolicy, priority);
        }
    }

    public DelegatingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, LinkedBlockingQueue<Runnable> workQueue, AbortPolicy abortPolicy) {
        super(corePoolSize, maximumPoolSize, 1000L, unit, workQueue, abortPolicy);
        // Download variant: a fixed keep-alive of 1000 in the caller's unit, the caller's abort
        // policy, no priority provider and no thread priority.
        initDelegate("DownloadManager-download", corePoolSize, maximumPoolSize, 1000L,
                unit, workQueue, null, abortPolicy, null);
    }

    public DelegatingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, PriorityBlockingQueue<Runnable> workQueue, FifoPriorityThreadPoolExecutor.a_2 priorityProvider) {
        // Glide variant: zero keep-alive, a fresh AbortPolicy for this pool but null for the
        // delegate, and low priority for delegate threads.
        super(corePoolSize, maximumPoolSize, 0, unit, workQueue, priorityProvider, new AbortPolicy());
        initDelegate("glide-fifo", corePoolSize, maximumPoolSize, 0,
                unit, workQueue, priorityProvider, null, JarvisThreadPriority.PRIORITY_LOW);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return super.newTaskFor(runnable, value);
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return super.newTaskFor(callable);
    }

    @Override
    public final void execute(Runnable command) {
        // A null delegate means Jarvis was off at construction. Comparable tasks go into a
        // PriorityRunnable so a priority work queue in the delegate can still order them; all
        // others get a plain RunnableWrapper.
        if (delegate == null) {
            super.execute(command);
        } else if (command instanceof Comparable<?>) {
            delegate.execute(new PriorityRunnable((Comparable<?>) command));
        } else {
            delegate.execute(new RunnableWrapper(command));
        }
    }

    @Override
    public final int getActiveCount() {
        int count;
        // The delegate's figures are reported because forwarded tasks never run on this pool's own
        // threads.
        if (delegate != null) {
            count = delegate.getActiveCount();
        } else {
            count = super.getActiveCount();
        }
        return count;
    }

    @Override
    public final int getPoolSize() {
        int size;
        if (delegate != null) {
            size = delegate.getPoolSize();
        } else {
            size = super.getPoolSize();
        }
        return size;
    }

    @Override
    public final void shutdown() {
        // The delegate is shut down first, then this pool, so neither accepts new work afterwards.
        if (delegate != null) {
            delegate.shutdown();
        }
        super.shutdown();
    }

    @Override
    public final List<java.lang.Runnable> shutdownNow() {
        List<java.lang.Runnable> result;
        // When delegating, the returned list holds the delegate's unstarted tasks, which are
        // wrapper objects rather than the runnables originally passed to execute.
        if (delegate != null) {
            result = delegate.shutdownNow();
        } else {
            result = super.shutdownNow();
        }
        return result;
    }

    /**
     * Runs a task the way a ThreadPoolExecutor worker does: the enclosing pool's beforeExecute,
     * the task, then afterExecute with whatever the task threw.
     */
    public class RunnableWrapper implements java.lang.Runnable {

        public final java.lang.Runnable task;

        public RunnableWrapper(java.lang.Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            Thread t = Thread.currentThread();
            beforeExecute(t, task);
            Throwable thrown = null;
            try {
                task.run();
            } catch (RuntimeException x) {
                thrown = x;
                throw x;
            } catch (Error x) {
                thrown = x;
                throw x;
            } catch (Throwable x) {
                // A checked throwable cannot be rethrown from run as it is, so it is wrapped in
                // Error; afterExecute still receives the original.
                thrown = x;
                throw new Error(x);
            } finally {
                afterExecute(task, thrown);
            }
        }
    }


    /**
     * Wrapper that is itself Comparable, ordering by the wrapped task's own compareTo so a
     * priority queue sorts wrappers the same way it would sort the original tasks.
     */
    public final class PriorityRunnable<T extends Comparable<? super T> & java.lang.Runnable> extends RunnableWrapper implements Comparable<PriorityRunnable<T>> {

        public final T item;

        public PriorityRunnable(T item) {
            super(item);
            this.item = item;
        }

        @Override
        public final int compareTo(PriorityRunnable<T> other) {
            return item.compareTo(other.item);
        }
    }

}
