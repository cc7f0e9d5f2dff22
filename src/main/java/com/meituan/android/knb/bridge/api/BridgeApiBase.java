/*
 * Default hooks around a bridge call: nothing happens before, the result passes through unchanged
 * after, and the API is always available.
 */
package com.meituan.android.knb.bridge.api;

import com.meituan.msi.api.ApiRequest;

public class BridgeApiBase {
    public Object afterInvoke(ApiRequest<?> apiRequest, Object obj) {
        return obj;
    }

    public void beforeInvoke(ApiRequest apiRequest) throws Exception {
    }

    public boolean canIUse() {
        return true;
    }
}
