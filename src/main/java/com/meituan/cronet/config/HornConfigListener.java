/*
 * Reacts to config callbacks, ignoring failed ones. On success it logs the string, raises
 * CronetConfigManager.initState to at least 2, parses the string, then re-runs initCronet.
 */
package com.meituan.cronet.config;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.cronet.util.CronetLogger;

public final class HornConfigListener implements HornCallback {
    @Override
    public final void onChanged(boolean success, String str) {
        if (success) {
            CronetLogger.log("cronet config changed, result:", str);
            if (CronetConfigManager.initState < 2) {
                CronetConfigManager.initState = 2;
            }
            CronetConfigManager.parseConfig(str);
            CronetConfigManager.initCronet();
        }
    }
}
