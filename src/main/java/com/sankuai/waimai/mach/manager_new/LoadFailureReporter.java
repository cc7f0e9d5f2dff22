/*
 * Reports a failure with code 17808 to a MachBundleCallback unless the other path has already
 * answered. It follows the same flag protocol as AsyncBundleLoader: it returns when slot 1 is set,
 * and otherwise sets slot 0 and fails the callback.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.load.LoadException;

public final class LoadFailureReporter implements Runnable {
    public final BundleCallbacks.MachBundleCallback callback;
    public final boolean[] flags;
    public final BundleManager manager;

    public LoadFailureReporter(BundleManager bundleManager, boolean[] flags, BundleCallbacks.MachBundleCallback cb) {
        this.manager = bundleManager;
        this.flags = flags;
        this.callback = cb;
    }

    @Override
    public final void run() {
        if (flags[1]) {
            return;
        }
        flags[0] = true;
        LoadException e = new LoadException(new CacheException(17808));
        // The error is converted through BundleManager.toCacheException, as in
        // BundleLoadCallback2, but this path does not call finishLoading.
        callback.onFailure(BundleManager.toCacheException(e));
    }
}
