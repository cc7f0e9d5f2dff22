package com.sankuai.waimai.mach.manager_new.ioq;

import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;

import java.io.File;

/**
 * ioq 删除bundle包: deletes the unpacked files of the operation's bundle from the bundle store and
 * drops its entry and stored record.
 */
public final class DeletePackageTask extends IoTask<BundleInfo> {

    public DeletePackageTask(RecognitionPipeline operation) {
        super(operation);
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final String getTaskName() {
        return "TaskDeletePackage";
    }

    @Override
    public final void execute() {
        BundleInfo bundleInfo = getBundleInfo();
        String bundleId = CommonUtils.getBundleId(bundleInfo);
        BundleCache cache = BundleCache.getInstance();
        FileUtils2.deleteFiles(new File(cache.getBundlesDir() + File.separator + bundleInfo.getName()
                + File.separator + bundleId));
        cache.getBundles().remove(bundleId);
        cache.storage.remove(bundleId);
        deliverResult(bundleInfo);
    }
}
