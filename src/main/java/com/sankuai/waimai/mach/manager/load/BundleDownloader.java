/*
 * Hands one bundle id to BundleManager.loadBundleSync on the shared background executor and logs
 * the outcome; the caller gets nothing back.
 */
package com.sankuai.waimai.mach.manager.load;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

/**
 * Fetches one bundle ahead of its page, off the main thread, so the page opens from the cache.
 */
public final class BundleDownloader {

    private BundleDownloader() {
    }

    /**
     * Returns at once; a success leaves the bundle in the manager's memory map, so later loads of
     * that id skip the preset lookup.
     */
    public static void download(final String bundleName) {
        TaskExecutor.execute(new TaskExecutor.BackgroundTask() {
            @Override
            public void onBackground() {
                try {
                    // Null options skip the minimum-version check; only CacheException is caught,
                    // so other runtime errors leave the task.
                    BundleManager.getInstance().loadBundleSync(bundleName, null);
                    CommonUtils.logSdk("download | " + bundleName + " ready");
                } catch (CacheException e) {
                    CommonUtils.logSdk("download | " + bundleName + " failed: " + e.getMessage());
                }
            }
        });
    }
}
