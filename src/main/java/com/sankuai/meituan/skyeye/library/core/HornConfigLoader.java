/*
 * Starts Horn config delivery for SkyeyeManager's product name, sending results through a
 * HornConfigListener to a RuleUpdateCallback.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.meituan.android.common.horn.Horn;

public final class HornConfigLoader {
    public final RuleManager.RuleUpdateCallback callback;
    public volatile boolean loading = false;

    public HornConfigLoader(RuleManager.RuleUpdateCallback callback) {
        this.callback = callback;
    }

    public final void load() {
        HornConfigListener listener = new HornConfigListener(this);
        // The loading flag lets register run on the first load only. Every call still reads the
        // cached config through accessCache, so repeated calls reapply it.
        if (!this.loading) {
            this.loading = true;
            if (SkyeyeManager.enabled) {
                System.out.println("Bussiness-Monitor:LoadHornConfig:[Start]");
            }
            Horn.register(SkyeyeManager.getProductName(), listener);
        }
        Horn.accessCache(SkyeyeManager.getProductName(), listener);
    }
}
