/*
 * Copies each new SSO id value into AlvotiaInterceptor's account id when the current compass
 * region is in enabledRegions, and clears the id when the value is null or empty.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

/**
 * Keeps AlvotiaInterceptor's id in step with the SSO id LiveData.
 */
public final class AlvotiaMisIdObserver implements Observer<String> {

    @Override
    public void onChanged(String misId) {
        if (!TextUtils.isEmpty(misId)) {
            // 初始化或登录
            String currentRegion = CompassUtil.getSdk().compassService().currentCompassInfo().region;
            // A non-empty id in a region that is not enabled is ignored, so whatever id was set
            // before stays in place.
            if (!AlvotiaInterceptor.enabledRegions.contains(currentRegion)) {
                return;
            }
            AlvotiaInterceptor.setAccountId(misId);

            TunnelLogger.logRawTagged("AlvotiaInterceptorTag", "UserChangeManager setMisId: " + misId);
        } else {
            // 登出或清除
            AlvotiaInterceptor.setAccountId(null);

            TunnelLogger.logRawTagged("AlvotiaInterceptorTag", "UserChangeManager clearMisId");
        }
    }
}
