/*
 * Finishes a download. On failure it notifies a waiting caller on the main handler and reports the
 * error; on success it activates a waiting bundle, persists it, marks it ARCHIVE, publishes it in
 * the manager's map and reports success with code 0.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.exception.BaseException;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.machpro.monitor.MonitorReporter;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

public final class ResultHandler {
    public final GundamManager manager;

    public ResultHandler(GundamManager manager) {
        this.manager = manager;
    }

    public final void onDownloadFailed(GundamBundle bundle) {
        BaseException exception = bundle.downloadException;
        // 17806 and bundle.errorDesc apply only when no downloadException is attached; otherwise
        // both come from the exception.
        int errorType = 17806;
        String errorDesc = bundle.errorDesc;

        if (exception != null) {
            errorType = exception.getErrorType();
            errorDesc = exception.getErrorDesc();
        }

        // Only a bundle that a caller is waiting on, marked TO_BE_USING, gets its failure
        // callback, which runs through the main handler.
        if (bundle.usingState == MPGundamBundleInfoExt.GundamBundleState.USING_STATE.TO_BE_USING) {
            DensityUtils2.getMainHandler().post(new FailureNotifier(bundle));
        }
        MonitorReporter.getInstance().reportGundamDownload(
                bundle.bundleInfo.getName(),
                errorType,
                false,
                bundle.bundleInfo.getBundleVersion()
        );
        CommonUtils.logSdk("Gundam | downloadFailed | " + bundle.bundleId + " | error:" + errorDesc);
    }

    public final void onDownloadSucceeded(GundamBundle bundle) {
        if (bundle.usingState == MPGundamBundleInfoExt.GundamBundleState.USING_STATE.TO_BE_USING) {
            // Activation runs before saving and publishing, so the bundle is handed over while it
            // still has its download state.
            manager.activateBundle(bundle);
        }
        BundleCache.getInstance().saveBundle(bundle);
        bundle.downloadState = MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.ARCHIVE;
        manager.bundleMap.put(bundle.bundleId, bundle);
        MonitorReporter.getInstance().reportGundamDownload(
                bundle.bundleInfo.getName(),
                0,
                true,
                bundle.bundleInfo.getBundleVersion()
        );
    }
}
