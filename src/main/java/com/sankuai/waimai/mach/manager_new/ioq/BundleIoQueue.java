/*
 * Builds IO tasks for bundle file work and decides where each one runs. Each task wraps a new
 * RecognitionPipeline holding the bundle info and any parameters. submit sets the manager as the
 * callback and sends the task to the priority executor, or runs load tasks on a general thread
 * pool when that executor is idle and the option is on. Clean tasks, and gundam tasks that are not
 * unzipped, keep their own callbacks and go straight to the executor. Warmups and unzipped gundam
 * tasks run on the calling thread.
 */
package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamLoader.GundamBundleListener;
import com.sankuai.waimai.mach.manager_new.gundam.ioq.DeleteGundamTask;
import com.sankuai.waimai.mach.manager_new.gundam.ioq.LoadGundamTask;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.machpro.bundle.BundleLoadTask;
import com.sankuai.waimai.machpro.bundle.BundleWarmTask;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.monitor.PerfTimer;
import com.sankuai.waimai.machpro.util.ThreadUtils;
import com.sankuai.waimai.machpro.warmup.ioq.WarmupIoTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * IO调度队列
 * 负责bundle相关的文件操作
 */
public final class BundleIoQueue {

    public final IoExecutor ioqExecutor;
    public final BundleManager manager;
    /**
     * Keys of pending warmups, handed to each warmup task along with its own key.
     */
    public final LinkedBlockingQueue<String> warmupKeys;
    /**
     * Read once at construction, so later config changes do not affect this queue.
     */
    public final boolean loadOptIn;

    public BundleIoQueue(final BundleManager manager) {
        warmupKeys = new LinkedBlockingQueue<>();
        // Jobs are taken in priority order rather than arrival order.
        ioqExecutor = new IoExecutor(new PriorityBlockingQueue<Runnable>());
        this.manager = manager;
        loadOptIn = HornConfigHolder.getInstance().getConfig().bundleLoadOptInUse;
    }

    public final void enqueueFlush() {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        submit(new FlushTask(op), false);
    }

    public final void enqueueTyped(final int type, final BundleInfo bundleInfo) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setDeleteMode(type);
        op.setBundleInfo(bundleInfo);

        IoTask task = new DeletePackageTask(op);
        submit(task, false);
    }

    /**
     * Unlike submit, this keeps the caller's callback instead of the manager and always uses the
     * executor.
     */
    public final void enqueueClean(final GundamBundle gundam, final BundleIoCallback callback) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(gundam.bundleInfo);
        IoTask<GundamBundle> task = new DeleteGundamTask(op, gundam);
        task.setCallback(callback);

        IoTask.Job job = task.toJob();
        ioqExecutor.execute(job);
    }

    public final BundleLoadTask loadBundle(final BundleInfo bundleInfo) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(bundleInfo);
        // The task is returned so the caller can keep it. prefetch=true allows the thread-pool
        // path in submit.
        op.markLoadForFuture();
        BundleLoadTask task = new BundleLoadTask(op);
        submit(task, true);
        return task;
    }

    /**
     * 加载bundle并监控性能
     *
     * @param bundleInfo bundle信息
     * @param perfTimer  性能计时器，为null时不监控
     */
    public final void loadBundleMonitored(BundleInfo bundleInfo, PerfTimer perfTimer) {
        // With a null timer nothing is marked, but the task is still submitted.
        if (perfTimer != null) {
            perfTimer.markElapsed("io_task_enqueue");
        }
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(bundleInfo);
        BundleLoadTask task = new BundleLoadTask(op);
        task.setPerfTimer(perfTimer);
        submit(task, true);
    }

    public final MoveTask moveBundle(final BundleInfo bundleInfo, final String moveFromBizId, final String moveToBizId) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.putString("move_from", moveFromBizId);
        op.putString("move_to", moveToBizId);
        op.setBundleInfo(bundleInfo);
        MoveTask task = new MoveTask(op);
        submit(task, false);
        return task;
    }

    public final void warmupBundle(final BundleInfo bundleInfo, final String key, BundleIoCallback callback) {
        // A key that is already pending makes the call a no-op, so repeated warmups of one key run
        // once.
        if (warmupKeys.contains(key)) {
            return;
        }
        warmupKeys.add(key);

        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(bundleInfo);

        WarmupIoTask task = new WarmupIoTask(op);
        task.setKey(key);
        task.setCallback(callback);
        task.setQueue(warmupKeys);
        // Runs on the caller's thread, not on the IO executor.
        task.toJob().run();
    }

    public final void enqueueGundamTask(final GundamBundle gbundle, final GundamBundleListener callback) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(gbundle.bundleInfo);

        LoadGundamTask task = new LoadGundamTask(op, gbundle);
        if (gbundle.isDownloading) {
            task.setBundleRootDir(BundleCache.getInstance().getSdkVersion());
        }
        task.setCallback(callback);
        // Unzipped bundles load on the calling thread; the others go to the executor.
        if (gbundle.isUnzipped) {
            task.toJob().run();
        } else {
            IoTask.Job job = task.toJob();
            ioqExecutor.execute(job);
        }
    }

    public final void deleteBundle(final BundleInfo bundleInfo) {
        final RecognitionPipeline op = new RecognitionPipeline(1);
        op.setBundleInfo(bundleInfo);
        submit(new BundleWarmTask(op), false);
    }

    /**
     * Replaces any earlier callback with the manager. A prefetch task skips the executor only when
     * the executor is not busy and loadOptIn is true.
     */
    public final void submit(IoTask task, boolean prefetch) {
        task.setCallback(manager);
        IoExecutor executor = ioqExecutor;
        if (prefetch && !executor.isBusy() && loadOptIn) {
            ThreadUtils.execute(task.toJob());
        } else {
            executor.execute(task.toJob());
        }
    }
}
