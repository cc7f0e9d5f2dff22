/*
 * Runnable that hands one stored CacheException to a LoadCallback's onFailure when run, so a
 * failure can be posted to a handler or executor.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager.cache.CacheException;

public final class FailureNotifier implements Runnable {
    public final BundleManager.LoadCallback callback;
    public final CacheException error;

    public FailureNotifier(BundleManager.LoadCallback callback, CacheException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onFailure(this.error);
    }
}
