/*
 * Declares the calls that both InnerMTLocationManager and OldMTLocationManager serve: reading the
 * last fix by privacy token, registering listeners on a looper, caller settings, a distance and a
 * fingerprint string. init comes first, because in OldMTLocationManager calls made before it find
 * no locator and return null or do nothing.
 */
package com.sankuai.meituan.location.core.interfaces;

import android.content.Context;
import android.os.Looper;

import com.sankuai.meituan.location.api.LocationConstants;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationRequest;

import java.util.Map;

/**
 * One implementation of the location API (the native engine or the platform locator).
 */
public interface IMTLocationManager {
    void init(Context context);

    /**
     * Both implementations convert the GCJ-02 point to WGS-84 and return the metre distance
     * truncated to a long.
     */
    long distance(double latW84, double lonW84, double latG02, double lonG02);

    MTLocation getLastMTorSystemLocation(String token);

    MTLocation getMTLocation(String token);

    void requestMTLocationUpdates(MTLocationRequest request, MTLocationListener listener, Looper looper);

    void removeMTLocationUpdates(MTLocationListener listener);

    void setLanguage(String language);

    void setUUID(LocationConstants.CHANNEL channel, String uuid);

    void setUserID(LocationConstants.CHANNEL channel, String userId);

    String locationFingerprint(String token, boolean brief, Map<String, String> fingerprintMap);
}
