/*
 * Handles calls on the IParams proxy that HornRegistry registers for region refresh: getParams
 * returns a new map whose only entry is appId, read from the compass task cast to CompassAppInfo,
 * and any other method returns null.
 */
package com.sankuai.sailor.compass.horn;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask.CompassAppInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class HornParamsHandler implements InvocationHandler {

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) {
        if ("getParams".equals(method.getName())) {
            Map<String, String> params = new HashMap<>();
            //返回 APP ID
            params.put("appId", ((CompassAppInfo) PassportAnalytics.getCompassTask()).getAppId());
            return params;
        }
        return null;
    }
}
