/*
 * Runs one bundle load on the I/O queue. It reads the operation's bundle info and asks the bundle
 * manager to load that bundle by name, synchronously, with the info's version as the lowest it
 * accepts. The loaded bundle is delivered as the task's result, with start and end marks on the
 * timer when one is set.
 */
package com.sankuai.waimai.machpro.bundle;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.machpro.monitor.PerfTimer;

/**
 * ioq 加载bundle: loads the bundle of the operation's info through the bundle manager, no older
 * than the info's version; the loaded bundle is the task's result.
 */
public final class BundleLoadTask extends IoTask<MPBundle> {

    public BundleLoadTask(RecognitionPipeline operation) {
        super(operation);
    }

    @Override
    public final int getPriority() {
        return 10;
    }

    @Override
    public final String getTaskName() {
        return "TaskLoad";
    }

    @Override
    public final void execute() throws Exception {
        // The timer is read once, so both marks go to the same one; with no timer the load runs
        // unmeasured.
        PerfTimer timer = perfTimer;
        if (timer != null) {
            timer.markElapsed("io_task_start");
        }
        BundleInfo bundleInfo = getBundleInfo();
        BundleLoadOptions options = new BundleLoadOptions();
        options.minVersion = bundleInfo.getBundleVersion();
        // If loading throws, the end mark is skipped and the exception leaves execute.
        deliverResult(BundleManager.getInstance().loadBundleSync(bundleInfo.getName(), options));
        if (timer != null) {
            timer.markElapsed("io_task_end");
        }
    }
}
