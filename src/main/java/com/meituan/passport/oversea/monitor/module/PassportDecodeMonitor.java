/*
 * Static helpers that record AES key and user-info decryption failures under the scene
 * "passport_decode". Both failure paths use buildDeviceParams, which adds the caller's trace and
 * cause messages plus the device brand and manufacturer. User-info failures also add the caller's
 * origin.
 */
package com.meituan.passport.oversea.monitor.module;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.passport.oversea.monitor.Monitor;

import java.util.HashMap;

import coil3.intercept.b;

public final class PassportDecodeMonitor implements Monitor {

    @Override
    public final String getName() {
        throw null;
    }

    public static void reportAesKeyFailure(String traceMsg, String causeMsg) {
        HashMap<String, Object> params = buildDeviceParams(traceMsg, causeMsg);
        b.b("passport_decode", "passport_get_aes_key_fail", "获取AES密钥", params);
    }

    public static HashMap<String, Object> buildDeviceParams(String traceMsg, String causeMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("traceMsg", traceMsg);
        params.put("causeMsg", causeMsg);
        // Brand falls back to the manufacturer and then to "unknown", so the brand entry is never
        // empty. For example, an empty BRAND with MANUFACTURER set puts the manufacturer under
        // both keys.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER;
            if (TextUtils.isEmpty(brand)) {
                brand = "unknown";
            }
        }
        params.put("brand", brand);
        // Manufacturer is read on its own with its own "unknown" fallback, so it never takes the
        // brand value.
        String manufacture = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacture)) {
            manufacture = "unknown";
        }
        params.put("manufacture", manufacture);
        return params;
    }

    public static void reportUserInfoFailure(String traceMsg, String causeMsg, String from) {
        HashMap<String, Object> params = buildDeviceParams(traceMsg, causeMsg);
        // Added after the shared device params, so it is the only extra key that separates
        // user-info failures from key failures.
        params.put("from", from);
        b.b("passport_decode", "passport_decode_aes_user_fail", "解密AES用户信息失败", params);
    }
}
