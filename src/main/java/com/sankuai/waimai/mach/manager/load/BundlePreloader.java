package com.sankuai.waimai.mach.manager.load;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import java.util.ArrayList;

/**
 * Reads the bundles ahead of their first page, so that page opens without reading the assets.
 * The tag names the moment of the preload (cold start, home page) for the log; the bundles read
 * are the presets the app ships, the only ones the tree can load.
 */
public final class BundlePreloader {

    private BundlePreloader() {
    }

    /**
     * Runs on the engine's serial background executor, after the preset scan that
     * MPGlobalConfig.init queued there.
     */
    public static void preload(final String tag) {
        TaskExecutor.execute(new TaskExecutor.BackgroundTask() {
            @Override
            public void onBackground() {
                int loaded = 0;
                for (String bundleId : new ArrayList<>(MPGlobalConfig.getInstance().presetVersions.keySet())) {
                    try {
                        BundleManager.getInstance().loadBundleSync(bundleId, null);
                        loaded++;
                    } catch (CacheException e) {
                        CommonUtils.logSdk("preload " + tag + " | " + bundleId + " not loaded");
                    }
                }
                CommonUtils.logSdk("preload " + tag + " | " + loaded + " bundles ready");
            }
        });
    }
}
