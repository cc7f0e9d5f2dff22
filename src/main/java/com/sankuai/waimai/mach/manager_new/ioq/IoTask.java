package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.machpro.monitor.PerfTimer;

/**
 * One file operation of the bundle IO queue. The queue runs it as a {@link Job}; the job runs
 * {@link #execute()} and tells the callback whether it succeeded. A task that produces something
 * hands it over with {@link #deliverResult(Object)} before it returns.
 */
public abstract class IoTask<T> {

    public final RecognitionPipeline operation;
    public BundleIoCallback callback;
    public PerfTimer perfTimer;
    public T result;

    public IoTask(RecognitionPipeline operation) {
        this.operation = operation;
    }

    /** Higher runs first when several tasks wait in the queue. */
    public abstract int getPriority();

    public abstract String getTaskName();

    public abstract void execute() throws Exception;

    public final BundleInfo getBundleInfo() {
        return operation == null ? null : operation.getBundleInfo();
    }

    public final void setCallback(BundleIoCallback callback) {
        this.callback = callback;
    }

    public final void setPerfTimer(PerfTimer perfTimer) {
        this.perfTimer = perfTimer;
    }

    public final void deliverResult(T result) {
        this.result = result;
    }

    public final T getTask() {
        return result;
    }

    public final Job toJob() {
        return new Job(this);
    }

    /**
     * The runnable form of a task, ordered by the task's priority in the queue.
     */
    public static final class Job implements Runnable, Comparable<Job> {
        public final IoTask<?> task;

        public Job(IoTask<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            BundleIoCallback callback = task.callback;
            try {
                task.execute();
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(task, e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(task);
            }
        }

        @Override
        public int compareTo(Job other) {
            return Integer.compare(other.task.getPriority(), task.getPriority());
        }
    }
}
