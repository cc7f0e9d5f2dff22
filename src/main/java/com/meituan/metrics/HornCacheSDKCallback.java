package com.meituan.metrics;

import org.json.JSONObject;

/**
 * Told a horn config once HornCacheSDK has cached it, as parsed JSON.
 */
public interface HornCacheSDKCallback {
    void onChanged(boolean changed, JSONObject config);
}
