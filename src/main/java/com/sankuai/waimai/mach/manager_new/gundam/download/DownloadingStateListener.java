/*
 * Download listener that marks a GundamBundle as DOWNLOADING once its download task reports that
 * it has started.
 */
package com.sankuai.waimai.mach.manager_new.gundam.download;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.download.BundleDownloadListener;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE;

public final class DownloadingStateListener extends BundleDownloadListener {
    private final GundamBundle bundle;

    DownloadingStateListener(GundamBundle bundle) {
        super();
        this.bundle = bundle;
    }

    @Override
    public void onStart(BundleInfo bundleInfo) {
        super.onStart(bundleInfo);
        // The state is set after the base class has handled onStart, so it changes only when the
        // task actually begins.
        this.bundle.downloadState = MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.DOWNLOADING;
    }

}
