/*
 * Background task whose onBackground calls BundleManager.loadBundleInternal with the stored
 * manager, bundle id, listener and ErrorDispatchCallback. The load therefore runs on whatever
 * thread TaskExecutor uses for background work, and its outcome is delivered only through the
 * callback.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class LoadBundleTask extends TaskExecutor.BackgroundTask {
    public final BundleManager manager;
    public final String bundleId;
    public final BundleManager.LoadListener listener;
    public final ErrorDispatchCallback callback;

    public LoadBundleTask(BundleManager manager, String bundleId, BundleManager.LoadListener listener, ErrorDispatchCallback callback) {
        this.manager = manager;
        this.bundleId = bundleId;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onBackground() {
        BundleManager.loadBundleInternal(this.manager, this.bundleId, this.listener, this.callback);
    }
}
