package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager_new.BundleManager;

/**
 * ioq 清空内存bundle: drops the bundles the manager keeps in memory once the tasks queued ahead of
 * it have run, so the next loads read them again.
 */
public final class FlushTask extends IoTask<Void> {

    public FlushTask(RecognitionPipeline operation) {
        super(operation);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final String getTaskName() {
        return "TaskFlush";
    }

    @Override
    public final void execute() {
        BundleManager.getInstance().trimMemory();
    }
}
