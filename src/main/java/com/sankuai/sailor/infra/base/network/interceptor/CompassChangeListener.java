/*
 * On each compass change event that carries compass info, calls AlvotiaInterceptor.initIfEnabled
 * with the stored Application. It then switches the region flag on or off according to whether the
 * new region is in enabledRegions, and logs the outcome. Events without compass info are only
 * logged.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;

/**
 * Re-evaluates whether Alvotia is enabled each time the compass region changes.
 */
public final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
    /**
     * Passed to initIfEnabled on every compass change.
     */
    public final Application application;

    public CompassChangeListener(Application application) {
        this.application = application;
    }

    @Override
    public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        if (i18nCompassChangeEventParams != null && i18nCompassChangeEventParams.getValueCompassInfo() != null) {
            // 初始化 alvotia
            AlvotiaInterceptor.initIfEnabled(application);
            String region = i18nCompassChangeEventParams.getValueCompassInfo().region;
            boolean enableFlag = AlvotiaInterceptor.enabledRegions.contains(region);
            AlvotiaInterceptor.updateRegionEnabled(enableFlag);

            TunnelLogger.logRawTagged("AlvotiaInterceptorTag", "OnCompassChange " + region  + ", enable: " + enableFlag);
        } else {
            TunnelLogger.logWithTagRaw("AlvotiaInterceptorTag", "OnCompassChange null");
        }
    }
}
