/*
 * Lazily created process-wide holder of an i18n SDK instance and an info provider that reads app
 * key and device id from NVGlobal, city and region from the SDK's current compass info, and the OS
 * release from Build.
 */
package com.meituan.android.httpdns;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.NVGlobal;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

public final class HttpDnsEnvironment {
    /**
     * Volatile so that, under the double-checked locking in getInstance, no thread sees a partly
     * built instance.
     */
    public static volatile HttpDnsEnvironment instance;
    public final I18nInterfaceSDK sharkSdk;
    public final EnvironmentInfoProvider environmentInfo;

    public HttpDnsEnvironment() {
        this.sharkSdk = I18nInterfaceSDKFactory.create("MTPT.Shark");
        // Each getter reads its source on every call rather than caching, so city and region
        // follow the compass info current at call time.
        this.environmentInfo = new EnvironmentInfoProvider() {
            @NonNull
            public String getAppKey() {
                return NVGlobal.appKey();
            }

            @Nullable
            public String getCityId() {
                return sharkSdk.compassService().currentCompassInfo().cityId;
            }

            @Nullable
            public String getRegion() {
                return sharkSdk.compassService().currentCompassInfo().region;
            }

            @NonNull
            public String getDeviceId() {
                return NVGlobal.deviceId();
            }

            @NonNull
            public String getOsVersion() {
                return Build.VERSION.RELEASE;
            }
        };
    }

    @NonNull
    public static HttpDnsEnvironment getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // under the lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (HttpDnsEnvironment.class) {
                if (instance == null) {
                    instance = new HttpDnsEnvironment();
                }
            }
        }
        return instance;
    }

    @NonNull
    public EnvironmentInfoProvider getEnvironmentInfo() {
        return environmentInfo;
    }
}
