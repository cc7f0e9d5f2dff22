/*
 * IO-queue task that deletes a Gundam bundle's directory from disk and hands the same GundamBundle
 * back as its result.
 */
package com.sankuai.waimai.mach.manager_new.gundam.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;

import java.io.File;

/**
 * ioq 删除bundle
 */
public final class DeleteGundamTask extends IoTask<GundamBundle> {

    public final GundamBundle task;

    public DeleteGundamTask(RecognitionPipeline pipeline, GundamBundle task) {
        super(pipeline);
        this.task = task;
    }

    @Override
    public final int getPriority() {
        // Fixed priority value passed to the IO queue; LoadGundamTask uses 10.
        return 20;
    }

    @Override
    public final String getTaskName() {
        return "TaskDelete";
    }

    public final GundamBundle getResult() {
        return this.result;
    }

    @Override
    public final void execute() {
        GundamBundle bundle = this.task;
        File bundleFile = new File(bundle.bundlePath);
        FileUtils2.deleteFiles(bundleFile);
        if (bundle.bundleSize == 0L) {
            bundle.bundleSize = FileUtils2.getDirSize(bundleFile);
        }
        // The result is the input bundle itself, with bundleSize possibly updated.
        this.deliverResult(bundle);
    }
}
