package com.meituan.android.base;

import com.meituan.android.common.locate.MtLocation;

/**
 * Told how locating the user's city went: each new fix, the city it lies in, a failure, or that
 * the city located before is used.
 */
public interface CityLocateListener {
    void onLocationChanged(MtLocation location);

    void onCityLocated(long cityId);

    void onLocateFailed();

    void onUseCachedLocateCity();
}
