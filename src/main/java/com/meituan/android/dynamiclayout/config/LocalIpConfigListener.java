/*
 * Copies each new Boolean into DynamicLayoutConfig.enableFailStateBlankFix and exposes a static
 * query for whether local IP reporting is enabled.
 */
package com.meituan.android.dynamiclayout.config;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.meituan.mtlive.core.horn.PlayController;

public final class LocalIpConfigListener implements ValueChangeCallback<Boolean> {
    public static boolean isLocalIpReportEnabled() {
        // The checked string is a non-empty literal, so isEmpty returns false and the result
        // always comes from PlayController.needReportLocalIp.
        if (TextUtils.isEmpty("need_report_local_ip")) {
            return false;
        } else {
            return PlayController.getInstance().needReportLocalIp();
        }
    }

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enableFailStateBlankFix = newValue;
    }
}
