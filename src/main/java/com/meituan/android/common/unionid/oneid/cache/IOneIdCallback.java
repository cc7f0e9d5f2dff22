package com.meituan.android.common.unionid.oneid.cache;

/**
 * Receives the device's one id.
 */
public interface IOneIdCallback {
    void call(String oneId);
}
