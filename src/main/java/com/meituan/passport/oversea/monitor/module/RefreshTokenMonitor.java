/*
 * Static helpers that record token refresh outcomes under the scene "refreshToken", which matches
 * the camelCase name handled by the factory.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.Monitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

import coil3.intercept.b;

/**
 * refreshToken打点
 */
public final class RefreshTokenMonitor implements Monitor {

    @Override
    public final String getName() {
        throw null;
    }

    public static void reportRefreshSuccess() {
        // Success passes null params because it carries no detail.
        b.c("refreshToken", "refreshToken_success", null);
    }

    public static void reportRefreshFailure(ApiException e) {
        HashMap<String, Object> parameters = new HashMap<>();
        // A null exception leaves the map empty, but the failure event is still sent with its
        // localized text.
        if (e != null) {
            parameters.put("code", e.code);
            parameters.put("type", e.type);
            parameters.put("message", e.getMessage());
        }
        b.b("refreshToken", "refreshToken_fail", LocaleStrings.getStringResource(StringIds.passport_skyeye_refresh_token), parameters);
    }
}
