/*
 * Caches a fingerprint string together with the device snapshot taken when it was cached. The
 * string is reused only while a fresh snapshot still matches. buildDeviceInfo reads IMEI and IMSI
 * through AppUtil into a JSON object with a timestamp. getFingerprint checks the cached snapshot
 * against a new one through isFingerprintValid. On a miss it caches the provider's city with a new
 * snapshot, replacing the whole Pair under the class lock.
 */
package com.sankuai.globalpay.service.config;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.meituan.android.common.unionid.oneid.util.AppUtil;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class FingerprintCache {
    /**
     * Starts with an empty buffer, so the first getFingerprint call always misses.
     */
    public static Pair<StringBuffer, JSONObject> cachedFingerprint = new Pair<>(new StringBuffer(), new JSONObject());

    static {
        new AtomicBoolean(false);
    }

    @Nullable
    public static JSONObject buildDeviceInfo() {
        String imsiValue = "";
        Application application = PayBaseConfig.getProvider().getApplication();
        if (application == null) {
            return null;
        }
        String imsi = "unknown";
        String imei = imsi;
        try {
            String imei1 = AppUtil.getIMEI1(application);
            if (imei1 == null) {
                imei1 = "";
            }
            if (!"000000000000000".equals(imei1)) {
                imei = imei1;
            }
            try {
                String value = AppUtil.getIMSI(application);
                if (value != null) {
                    imsiValue = value;
                }
            } catch (Exception e) {
                imsiValue = "unknown";
            }
            imsi = imsiValue;
        } catch (Exception e) {
        }
        // Null only when both are unknown. For example, an empty IMEI with a throwing IMSI call
        // still gives an object with imei "" and imsi unknown.
        if ("unknown".equals(imei) && "unknown".equals(imsi)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", imei);
            jsonObject.put("imsi", imsi);
            jsonObject.put("network", "unknown");
            jsonObject.put("timestamp", System.currentTimeMillis());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized String getFingerprint() {
        synchronized (FingerprintCache.class) {
            if (PayBaseConfig.getProvider().getApplication() != null && !TextUtils.isEmpty(cachedFingerprint.first) && isFingerprintValid(cachedFingerprint.second)) {
                return cachedFingerprint.first.toString();
            }
            String city = PayBaseConfig.getProvider().getCity();
            if (!TextUtils.isEmpty(city)) {
                // An empty or null city leaves the old cache untouched and is returned as is. The
                // new snapshot may be null, and a null snapshot fails validation, so every later
                // call reads the city again.
                cachedFingerprint = new Pair<>(new StringBuffer(city), buildDeviceInfo());
            }
            return city;
        }
    }

    // The first differing key decides; only a timestamp at most 890 s older passes.
    public static boolean isFingerprintValid(@Nullable JSONObject saved) {
        if (saved != null && saved.length() > 0) {
            JSONObject current = buildDeviceInfo();
            if (current != null && current.length() > 0) {
                Iterator<String> keys = current.keys();
                boolean matched = false;
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!saved.has(key)) {
                        return false;
                    }
                    try {
                        if (!saved.get(key).equals(current.get(key))) {
                            // Example: saved 1,000,000 and current 1,800,000 differ by 800,000 ms
                            // and pass, while current 1,900,000 differs by 900,000 and fails. A
                            // saved timestamp newer than the current one gives a negative gap and
                            // passes. A differing imei, imsi or network fails at once.
                            if ("timestamp".equals(key) && current.getLong("timestamp") - saved.getLong("timestamp") <= 890000) {
                                matched = true;
                            }
                            return matched;
                        }
                    } catch (JSONException e) {
                        // matched is always false at this point, so a failed read counts as
                        // invalid.
                        return matched;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
