/*
 * Static helpers that record forgot-password verification results under the scene
 * "forgot_password_verify" and keep no instance state. The caller decides which failure stage
 * applies. The first, second and other failures each get their own key suffix and localized text,
 * and all three use buildParams to copy the exception's code, message and type.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.Monitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

import coil3.intercept.b;

public final class ForgotPasswordVerifyMonitor implements Monitor {

    @Override
    public final String getName() {
        throw null;
    }

    /**
     * Success passes null params because it carries no detail.
     */
    public static void reportSuccess() {
        b.c("forgot_password_verify", "forgot_password_verify_success", null);
    }

    /**
     * The key suffix "_failed_first" separates this stage from "_failed_second" and
     * "_failed_other", which share the same scene.
     */
    public static void reportFirstFailure(ApiException e) {
        HashMap<String, Object> params = buildParams(e);
        b.b("forgot_password_verify", "forgot_password_verify_failed_first", LocaleStrings.getStringResource(StringIds.passport_skyeye_forgot_password_verify_first), params);
    }

    public static void reportSecondFailure(ApiException e) {
        HashMap<String, Object> params = buildParams(e);
        b.b("forgot_password_verify", "forgot_password_verify_failed_second", LocaleStrings.getStringResource(StringIds.passport_skyeye_forgot_password_verify_second), params);
    }

    public static void reportOtherFailure(ApiException e) {
        HashMap<String, Object> params = buildParams(e);
        b.b("forgot_password_verify", "forgot_password_verify_failed_other", LocaleStrings.getStringResource(StringIds.passport_skyeye_forgot_password_verify), params);
    }

    /**
     * A null exception yields an empty map rather than null, so a failure with no exception still
     * sends a params object.
     */
    public static HashMap<String, Object> buildParams(ApiException e) {
        HashMap<String, Object> params = new HashMap<>();
        if (e != null) {
            params.put("code", e.code);
            params.put("message", e.getMessage());
            params.put("type", e.type);
        }
        return params;
    }
}
