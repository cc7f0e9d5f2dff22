package com.meituan;

import android.text.TextUtils;

import com.meituan.metrics.CIPCacheProtocol;
import com.meituan.metrics.HornCacheSDK;

import java.util.Map;

/**
 * The registered CIPCacheProtocol: hands the cache layer the metrics lock list, and reports the
 * horn files the cache layer served through HornCacheSDK.
 */
public class CIPCacheProtocolImpl implements CIPCacheProtocol {

    @Override
    public void registerLockList(LockListCallback callback) {
        HornCacheSDK.getInstance().registerLockList(callback);
    }

    @Override
    public void provideHornInfo(Map<String, String> infoMap) {
        if (infoMap == null) {
            return;
        }
        String hornKey = infoMap.get(KEY_HORN_KEY);
        String version = infoMap.get(KEY_HORN_VERSION);
        HornCacheSDK sdk = HornCacheSDK.getInstance();
        if (TextUtils.isEmpty(hornKey) || TextUtils.isEmpty(version) || !sdk.enable()) {
            return;
        }
        sdk.report(hornKey, version, infoMap.get(KEY_HORN_FROM), "");
    }
}
