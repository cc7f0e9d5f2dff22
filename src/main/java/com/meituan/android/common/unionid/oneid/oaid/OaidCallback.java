package com.meituan.android.common.unionid.oneid.oaid;

/**
 * Receives the device's advertising id (OAID), or why there is none.
 */
public interface OaidCallback {
    void onSuccuss(boolean isEnabled, String oaid, boolean isLimitAdTrackingEnabled);

    void onFail(String errMsg);
}
