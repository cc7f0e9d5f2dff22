package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

/**
 * What the app hands the fingerprint: its ids, channel, the last location and sensor samples.
 */
public interface FingerprintInfoProvider {

    String business();

    String dpid();

    List getAccelerometerInfoList();

    LocationInfo getCachedLocation();

    String getChannel();

    String getMagicNumber();

    String getPushToken();

    String getUUID();

    String key();

    String optional();

    long serverCurrentTimeMillions();

    String source();
}
