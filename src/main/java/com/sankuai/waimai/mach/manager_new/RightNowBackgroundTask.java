/*
 * Background task that refreshes a single fixed key through BundleManager.refresh on the
 * executor's background thread. It is the one-key counterpart of RefreshAllTask, which walks every
 * key in refreshKeys.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class RightNowBackgroundTask extends TaskExecutor.BackgroundTask {
    public final BundleManager manager;

    public RightNowBackgroundTask(BundleManager bundleManager) {
        this.manager = bundleManager;
    }

    @Override
    public final void onBackground() {
        BundleManager bundleManager = manager;
        bundleManager.refresh("waimai-right-now");
    }
}
