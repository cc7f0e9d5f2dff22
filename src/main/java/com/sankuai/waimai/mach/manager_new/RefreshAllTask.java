/*
 * Background task that calls BundleManager.refresh once for each key in manager.refreshKeys, in
 * that collection's iteration order, on the executor's background thread.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class RefreshAllTask extends TaskExecutor.BackgroundTask {
    public final BundleManager manager;

    public RefreshAllTask(BundleManager bundleManager) {
        this.manager = bundleManager;
    }

    @Override
    public final void onBackground() {
        for (String key : manager.refreshKeys) {
            manager.refresh(key);
        }
    }
}
