/*
 * Serves the location API from a MasterLocator built at init. getMTLocation reads the locator's
 * last fix for a privacy token, and getLastMTorSystemLocation falls back to the newest last known
 * fix of the platform. requestMTLocationUpdates gives each listener its own timer loader, keyed in
 * loaders, and that loader's callback goes through onLocationLoaded. init must come first: until a
 * locator exists, reads return null and requests do nothing.
 */
package com.sankuai.meituan.location.old;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.location.api.LocationConstants;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationRequest;
import com.sankuai.meituan.location.core.ContextProvider;
import com.sankuai.meituan.location.core.interfaces.IMTLocationManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.util.CoordinateConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The location API on the platform locator (MasterLocator): the last known fix, and updates
 * through one timed location loader per listener, which delivers each fix to onLocationLoaded.
 */
public final class OldMTLocationManager implements IMTLocationManager {
    private static final OldMTLocationManager INSTANCE = new OldMTLocationManager();
    /** Milliseconds between two fixes of a location request. */
    public static final String UPDATE_INTERVAL = "5000";

    /**
     * One live loader per listener; the entry also decides whether a delivered fix is still
     * wanted.
     */
    private final Map<MTLocationListener, Loader<MtLocation>> loaders = new ConcurrentHashMap<>();
    private final Map<LocationConstants.CHANNEL, String> uuids = new ConcurrentHashMap<>();
    private final Map<LocationConstants.CHANNEL, String> userIds = new ConcurrentHashMap<>();
    private volatile String language;
    private volatile Context context;
    /**
     * Null until init finds a context; once set it is kept.
     */
    private volatile MasterLocator locator;

    private OldMTLocationManager() {
    }

    public static OldMTLocationManager instance() {
        return INSTANCE;
    }

    /**
     * A fix of a listener's loader: handed to the listener while its request is still on.
     */
    public static void onLocationLoaded(MTLocationListener listener, MTLocationRequest request, Loader loader,
                                        MtLocation location) {
        // A fix from a loader that was removed or replaced (the map holds another loader or none)
        // is dropped, so a stopped request never reaches its listener.
        if (listener == null || INSTANCE.loaders.get(listener) != loader) {
            return;
        }
        // A null fix still reaches the listener as null; otherwise the loader's status code
        // travels with the copy.
        listener.onLocationChanged(location == null ? null : new MTLocation(location, location.getStatusCode()));
    }

    @Override
    public synchronized void init(Context context) {
        ContextProvider.setContext(context);
        // Read back from ContextProvider so that a null argument still yields the application
        // found by reflection, if any.
        this.context = ContextProvider.getContext();
        // The locator is built only once; a later init with another context keeps the first
        // locator.
        if (locator == null && this.context != null) {
            locator = new MasterLocator(this.context, "", 30);
        }
    }

    @Override
    public long distance(double latW84, double lonW84, double latG02, double lonG02) {
        LatLng wgs84 = CoordinateConverter.gcj02ToWgs84(new LatLng(latG02, lonG02));
        float[] result = new float[1];
        Location.distanceBetween(latW84, lonW84, wgs84.latitude, wgs84.longitude, result);
        // Metres from Location.distanceBetween, truncated: 12.9 m returns 12.
        return (long) result[0];
    }

    /**
     * The locator's last fix, else the newest last known fix of the platform's providers (with a
     * location permission).
     */
    @Override
    public MTLocation getLastMTorSystemLocation(String token) {
        MTLocation mtLocation = getMTLocation(token);
        // The platform fallback runs only when the locator has no fix, exists and reports a
        // location permission.
        if (mtLocation != null || locator == null || !locator.hasPermission()) {
            return mtLocation;
        }
        // context is non-null here because a locator exists only after init stored a non-null
        // context.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            // Only enabled providers are asked, and the fix with the largest getTime wins: times
            // 100 and 250 keep 250.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // A permission withdrawn between the check and the query yields no fix rather than an
            // exception.
            return null;
        }
        // Platform fixes carry status code 0, the success code of MTLocation.
        return newest == null ? null : new MTLocation(newest, 0);
    }

    /**
     * The locator's last fix for the caller's business.
     */
    @Override
    public MTLocation getMTLocation(String token) {
        MasterLocator current = locator;
        if (current == null) {
            return null;
        }
        MtLocation last = current.getLastKnownLocation(token);
        return last == null ? null : new MTLocation(last, last.getStatusCode());
    }

    @Override
    public void requestMTLocationUpdates(final MTLocationRequest request, final MTLocationListener listener, Looper looper) {
        MasterLocator current = locator;
        if (current == null || listener == null) {
            return;
        }
        // A second request for the same listener stops and replaces its earlier loader.
        removeMTLocationUpdates(listener);
        // Timer loader whose config asks for a fix every UPDATE_INTERVAL ms under the request's
        // privacy token.
        Loader<MtLocation> loader = new LocationLoaderFactoryImpl(current).createMtLocationLoader(context,
                LocationLoaderFactory.LoadStrategy.timer, new LocationLoadConfig(request.getPrivacyToken()), looper);
        // Stored before the loader starts so the identity check in onLocationLoaded accepts its
        // first fix.
        loaders.put(listener, loader);
        loader.registerListener(listener.hashCode(), new Loader.OnLoadCompleteListener<MtLocation>() {
            @Override
            public void onLoadComplete(Loader<MtLocation> source, MtLocation data) {
                onLocationLoaded(listener, request, source, data);
            }
        });
        loader.startLoading();
    }

    @Override
    public void removeMTLocationUpdates(MTLocationListener listener) {
        if (listener == null) {
            return;
        }
        // Removing the entry first makes any fix still in flight from this loader fail the
        // identity check.
        Loader<MtLocation> loader = loaders.remove(listener);
        if (loader != null) {
            loader.stopLoading();
            loader.reset();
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

    /**
     * The caller's view of the locator: its token, whether a fix is at hand and where it came
     * from, with the diagnostics the caller collected.
     */
    @Override
    public String locationFingerprint(String token, boolean brief, Map<String, String> fingerprintMap) {
        StringBuilder fingerprint = new StringBuilder();
        // May query the platform providers, as getLastMTorSystemLocation does.
        MTLocation last = getLastMTorSystemLocation(token);
        // Example: a gps fix at time 1000, brief false and map {net=wifi} give
        // api=old;hasLocation=true;provider=gps;time=1000;net=wifi.
        fingerprint.append("api=old");
        fingerprint.append(";hasLocation=").append(last != null);
        if (last != null) {
            fingerprint.append(";provider=").append(last.getProvider());
            fingerprint.append(";time=").append(last.getTime());
        }
        // Brief fingerprints omit the caller's entries, which follow the map's iteration order and
        // are not escaped.
        if (!brief && fingerprintMap != null) {
            for (Map.Entry<String, String> entry : fingerprintMap.entrySet()) {
                fingerprint.append(';').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return fingerprint.toString();
    }

    /**
     * The options of a request's loader: a fix every UPDATE_INTERVAL milliseconds, for the
     * request's business.
     */
    static final class LocationLoadConfig implements com.meituan.android.common.locate.LoadConfig {
        /**
         * ConcurrentHashMap refuses nulls, so set skips them and get returns null for a null key.
         */
        private final Map<String, String> values = new ConcurrentHashMap<>();

        LocationLoadConfig(String businessId) {
            values.put("deliverInterval", UPDATE_INTERVAL);
            if (businessId != null) {
                values.put("business_id", businessId);
            }
        }

        @Override
        public void set(String key, String value) {
            if (key != null && value != null) {
                values.put(key, value);
            }
        }

        @Override
        public String get(String key) {
            return key == null ? null : values.get(key);
        }
    }
}
