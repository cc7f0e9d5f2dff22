package com.sankuai.waimai.machpro.warmup.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;

import java.util.Collection;

/**
 * ioq 预热bundle: loads the bundle of the operation's info into the bundle manager's memory ahead
 * of its use. Its key leaves the queue's set of pending warm-ups when the task ends, loaded or
 * not, so the bundle can be warmed again.
 */
public final class WarmupIoTask extends IoTask<MPBundle> {

    public String key;
    public Collection<String> queue;

    public WarmupIoTask(RecognitionPipeline operation) {
        super(operation);
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setQueue(Collection<String> queue) {
        this.queue = queue;
    }

    @Override
    public final int getPriority() {
        return 5;
    }

    @Override
    public final String getTaskName() {
        return "TaskWarmup";
    }

    @Override
    public final void execute() throws Exception {
        try {
            deliverResult(BundleManager.getInstance().loadBundleSync(getBundleInfo().getName(), null));
        } finally {
            if (queue != null) {
                queue.remove(key);
            }
        }
    }
}
