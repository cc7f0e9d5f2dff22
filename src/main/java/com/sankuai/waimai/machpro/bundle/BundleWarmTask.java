package com.sankuai.waimai.machpro.bundle;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;

/**
 * ioq 移除预热bundle: drops the warmed bundle of the operation's info from the manager's memory;
 * the dropped bundle, or null when none was kept, is the task's result.
 */
public final class BundleWarmTask extends IoTask<MPBundle> {

    public BundleWarmTask(RecognitionPipeline operation) {
        super(operation);
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final String getTaskName() {
        return "TaskUnwarm";
    }

    @Override
    public final void execute() {
        deliverResult(BundleManager.getInstance().removeBundle(getBundleInfo().getName()));
    }
}
