/*
 * Handles calls on the HornCallback proxy built in HornRegistry; only onChanged does anything.
 * Successful, non-empty content that differs from HornRegistry.cachedConfig is cached, parsed and
 * passed to CompassConfigManager together with HornRegistry.lastFetchTime, and every call returns
 * null.
 */
package com.sankuai.sailor.compass.horn;

import android.text.TextUtils;

import com.sankuai.sailor.compass.CompassConfigManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class HornChangeHandler implements InvocationHandler {

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) throws JSONException {
        if ("onChanged".equals(method.getName())) {
            boolean isSuccess = (boolean) args[0];
            String configContent = (String) args[1];
            // Handle the change event
            if (isSuccess && !TextUtils.isEmpty(configContent)) {
                //如果和以前的配置一致，直接退出
                if (configContent.equals(HornRegistry.cachedConfig)) {
                    return null;
                }
                // The cache is updated before parsing, so text that fails to parse throws
                // JSONException out of invoke. The same text delivered again then stops at the
                // equality check.
                HornRegistry.cachedConfig = configContent;
                JSONObject json = new JSONObject(configContent);
                CompassConfigManager.handleHornConfigCallback(json, HornRegistry.lastFetchTime);
            }
        }
        return null;
    }
}
