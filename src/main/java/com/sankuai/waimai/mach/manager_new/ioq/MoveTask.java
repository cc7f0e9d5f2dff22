package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager_new.gundam.GundamUtils;

/**
 * ioq 移动bundle: moves an unpacked bundle from the operation's "move_from" directory to its
 * "move_to" directory; a failed move fails the task.
 */
public final class MoveTask extends IoTask<Boolean> {

    public MoveTask(RecognitionPipeline operation) {
        super(operation);
    }

    @Override
    public final int getPriority() {
        return 10;
    }

    @Override
    public final String getTaskName() {
        return "TaskMove";
    }

    @Override
    public final void execute() throws Exception {
        if (!GundamUtils.moveBundle(getBundleInfo(), operation.getString("move_from"), operation.getString("move_to"))) {
            throw new IOQException();
        }
        deliverResult(Boolean.TRUE);
    }
}
