/*
 * Looks up the device performance level for a KNB context. It answers UN_KNOW when the context
 * holds no Android Context or when the lookup throws.
 */
package com.meituan.android.knb.common;

import androidx.annotation.NonNull;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.metrics.util.DeviceUtil;

public final class DeviceUtils {
    @NonNull
    public static DeviceUtil.LEVEL getDeviceLevel(KnbContextImpl knbContextImpl) {
        try {
            return knbContextImpl.getContext() == null ? DeviceUtil.LEVEL.UN_KNOW : DeviceUtil.getDeviceLevel(knbContextImpl.getContext());
        } catch (Exception e) {
            KnbLog.contextError(knbContextImpl, "knb_common", "DeviceUtils", "getDeviceLevel: 获取设备等级异常", e);
            return DeviceUtil.LEVEL.UN_KNOW;
        }
    }
}
