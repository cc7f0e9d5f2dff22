package com.sankuai.meituan.location.core;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.sankuai.meituan.location.api.LocationConstants;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationRequest;
import com.sankuai.meituan.location.core.interfaces.IMTLocationManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.util.CoordinateConverter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The location API on the native location engine. The engine's library is not part of this
 * build, so it is never loaded (engineLoaded() is false): its fixes never come, and callers are
 * served by the platform locator (MTLocationManager routes here only once the engine can load).
 * Settings and listeners are kept for it all the same.
 */
public final class InnerMTLocationManager implements IMTLocationManager {
    private static final InnerMTLocationManager INSTANCE = new InnerMTLocationManager();

    private static volatile boolean engineLoaded;
    private static volatile long soLoadTime;

    private final Set<MTLocationListener> listeners = ConcurrentHashMap.newKeySet();
    private final Map<LocationConstants.CHANNEL, String> uuids = new ConcurrentHashMap<>();
    private final Map<LocationConstants.CHANNEL, String> userIds = new ConcurrentHashMap<>();
    private volatile String language;
    private volatile Context context;

    private InnerMTLocationManager() {
    }

    public static InnerMTLocationManager instance() {
        return INSTANCE;
    }

    public static boolean engineLoaded() {
        return engineLoaded;
    }

    /**
     * How long loading the engine took, in milliseconds (0 while it is not loaded).
     */
    public static long soLoadTime() {
        return soLoadTime;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public long distance(double latW84, double lonW84, double latG02, double lonG02) {
        LatLng wgs84 = CoordinateConverter.gcj02ToWgs84(new LatLng(latG02, lonG02));
        float[] result = new float[1];
        Location.distanceBetween(latW84, lonW84, wgs84.latitude, wgs84.longitude, result);
        return (long) result[0];
    }

    @Override
    public MTLocation getLastMTorSystemLocation(String token) {
        return null;
    }

    @Override
    public MTLocation getMTLocation(String token) {
        return null;
    }

    @Override
    public void requestMTLocationUpdates(MTLocationRequest request, MTLocationListener listener, Looper looper) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeMTLocationUpdates(MTLocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void setUUID(LocationConstants.CHANNEL channel, String uuid) {
        if (channel != null && uuid != null) {
            uuids.put(channel, uuid);
        }
    }

    @Override
    public void setUserID(LocationConstants.CHANNEL channel, String userId) {
        if (channel != null && userId != null) {
            userIds.put(channel, userId);
        }
    }

    @Override
    public String locationFingerprint(String token, boolean brief, Map<String, String> fingerprintMap) {
        return null;
    }
}
