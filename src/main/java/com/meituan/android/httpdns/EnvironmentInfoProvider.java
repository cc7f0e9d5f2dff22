package com.meituan.android.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's facts that a DNS request carries: its key, city, region, device and system version.
 */
public interface EnvironmentInfoProvider {
    @NonNull
    String getAppKey();

    @Nullable
    String getCityId();

    @Nullable
    String getRegion();

    @NonNull
    String getDeviceId();

    @NonNull
    String getOsVersion();
}
