package com.meituan.android.common.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.privacy.locate.MtLocationCache;

import java.util.List;

/**
 * The process's locator over the platform's location providers: the last known fix and updates
 * from the enabled providers, only while a location permission is granted.
 */
public class MasterLocator {
    public final Context context;
    public final String authKey;
    /** Minutes between two refreshes of the locator's settings. */
    public final int refreshInterval;

    public MasterLocator(Context context, String authKey, int refreshInterval) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.authKey = authKey;
        this.refreshInterval = refreshInterval;
        MtLocationCache.getInstance().init(this.context);
    }

    public boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public MtLocation getLastKnownLocation(String businessId) {
        return MtLocationCache.getInstance().getLastKnownLocation(businessId);
    }

    /**
     * Asks the enabled providers (only GPS when gpsOnly) for updates at least minTimeMs apart;
     * false when there is no permission or no provider.
     */
    public boolean requestUpdates(LocationListener listener, long minTimeMs, boolean gpsOnly, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission()) {
            return false;
        }
        boolean requested = false;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)
                        || (gpsOnly && !LocationManager.GPS_PROVIDER.equals(provider))) {
                    continue;
                }
                manager.requestLocationUpdates(provider, minTimeMs, 0f, listener, looper);
                requested = true;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return requested;
        }
        return requested;
    }

    public void removeUpdates(LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }
}
