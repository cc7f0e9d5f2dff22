/*
 * Runnable that reads local configuration off the calling thread. The bundle info store reads its
 * local config first, then the local config loader loads, and a log line marks the end.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

public final class LocalConfigReader implements Runnable {
    public final BundleManager manager;

    public LocalConfigReader(BundleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.bundleInfoStore.readLocalConfig();
        this.manager.localConfigLoader.load();
        CommonUtils.logSdk("readLocalConfig in subThread end");
    }
}
