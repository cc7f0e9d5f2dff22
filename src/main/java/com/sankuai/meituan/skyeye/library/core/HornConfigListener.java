/*
 * Receives Horn config callbacks for a HornConfigLoader and forwards any non-empty config text to
 * the loader's RuleUpdateCallback.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;

public final class HornConfigListener implements HornCallback {
    public final HornConfigLoader loader;

    public HornConfigListener(HornConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onChanged(boolean changed, String config) {
        try {
            if (SkyeyeManager.enabled) {
                System.out.println("Bussiness-Monitor:LoadHornConfig:[Finished]:" + config);
            }
            // Null or empty config is ignored so the current rules stay in place. Any throwable
            // from the update is swallowed.
            if (!TextUtils.isEmpty(config)) {
                this.loader.callback.onConfigLoaded(config);
            }
            this.loader.getClass();
        } catch (Throwable t) {
        }
    }
}
