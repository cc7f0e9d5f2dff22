package com.sankuai.waimai.alita.bundle.load;

import com.sankuai.waimai.alita.core.utils.AlitaLogger;

/**
 * Loads Alita's JS bundles ahead of use, by the tag they are delivered under. The engine that
 * runs them is not part of this build, so no bundle is loaded and the log says so.
 */
public final class BundleLoadManager {

    private BundleLoadManager() {
    }

    public static void preload(String tag) {
        AlitaLogger.log("BundleLoadManager.preload(): bundles of " + tag + " not loaded, the Alita engine is not in this build");
    }
}
