/*
 * On a flagged, non-empty RTC config change, parses the JSON with the owner's shared Gson into an
 * MTRtcConfig; parse exceptions are caught and not rethrown.
 */
package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import com.sankuai.meituan.mtlive.core.bean.MTRtcConfig;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;

public final class RtcConfigListener implements ConfigChangeListener {
    public final HornConfigManager owner;

    public RtcConfigListener(HornConfigManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onChanged(boolean z, String str) {
        HornConfigManager manager = this.owner;
        MTRtcConfig parse;
        // Throws NullPointerException here if the owner is null.
        manager.getClass();
        if (z && !TextUtils.isEmpty(str)) {
            try {
                parse = manager.gson.fromJson(str, MTRtcConfig.class);
            } catch (Exception e) {
                String.valueOf(e);
            }
        }
    }
}
