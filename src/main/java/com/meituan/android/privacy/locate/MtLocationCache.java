/*
 * A process-wide singleton for the device's last known location. init stores the application
 * context, and both getters go through lastKnown. lastKnown needs fine or coarse location
 * permission, asks each enabled provider for its last fix and keeps the one with the greatest
 * time. That fix is wrapped and cached, and the cached fix from an earlier call is returned when
 * no provider has one or the location service is missing. The business tag is not read.
 */
package com.meituan.android.privacy.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.common.locate.MtLocation;

/**
 * The last location the device knows, for the business named by its tag. Read only with a
 * location permission granted; the newest fix of the enabled providers wins, and the last fix
 * handed out is kept for when the system has none.
 */
public final class MtLocationCache {
    private static final MtLocationCache INSTANCE = new MtLocationCache();

    /**
     * Stays null until init is given a non-null context, and then the getters return null.
     */
    private volatile Context context;
    /**
     * The last fix handed out; it is volatile so that any thread reads the newest value.
     */
    private volatile MtLocation cached;

    private MtLocationCache() {
    }

    public static MtLocationCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    /**
     * Relies on an earlier init; without one it returns null.
     */
    public MtLocation getLastKnownLocation(String businessTag) {
        return lastKnown(context);
    }

    public MtLocation getEnhanceLastKnowLocation(String businessTag, Context context) {
        // Initializes lazily from the passed context only when none is set; a stored context is
        // never replaced here.
        if (this.context == null) {
            init(context);
        }
        return lastKnown(this.context);
    }

    private MtLocation lastKnown(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // Either permission suffices. With neither permission the result is null rather than the
        // cached fix.
        if (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return cached;
        }
        Location newest = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // For example, gps at 1000 ms and network at 1500 ms make network win; equal times
                // keep the first provider seen.
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked during the loop gives null, not the cached fix.
            return null;
        }
        if (newest != null) {
            cached = new MtLocation(newest, 0);
        }
        return cached;
    }
}
