/*
 * Status bar height in dp. It gives 35.0 when there is no current activity.
 */
package com.sankuai.kmp.env;

import android.app.Activity;

import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.util.StatusBarUtils;

import kotlin.jvm.functions.Function0;

/**
 * 状态栏高度（dp），无页面时为 35
 */
public final class StatusBarHeightProvider implements Function0<Double> {
    @Override
    public final Double invoke() {
        Activity activity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity();
        double height;
        if (activity == null) {
            height = 35.0;
        } else {
            MPGlobalConfig.getInstance();
            // The int cast drops the fraction before widening back to double, so 75 px at density
            // 2.75 gives 27.27, then 27.0.
            height = (int) DisplayUtils.pxToDp(activity, StatusBarUtils.getStatusBarHeight(activity));
        }
        return height;
    }
}
