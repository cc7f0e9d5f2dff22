/*
 * onStartLoading picks one of three paths: deliver at once, ask the locator for updates, or ask
 * for updates and also arm the timeout. The listener, the timeout runnable and the failure paths
 * all pass through deliverFix, which lets only the first fix through when the strategy is not
 * timer and then stops both updates and timeout; onStopLoading cancels both as well. The updates
 * and the timeout run on the handler's looper.
 */
package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;

/**
 * Delivers location fixes by the load's strategy: one fix (normal, instant, accurate), the last
 * known fix (useCache), or one fix every "deliverInterval" milliseconds (timer). A load that gets
 * no fix within "locationTimeout" milliseconds delivers the last known fix, or a fix with
 * STATUS_TIMEOUT; without a location permission it delivers a fix with STATUS_NO_PERMISSION.
 */
public class MtLocationLoader extends Loader<MtLocation> {
    /**
     * Live fixes carry status 0; these two mark failed loads.
     */
    public static final int STATUS_NO_PERMISSION = 1;
    public static final int STATUS_TIMEOUT = 2;
    /**
     * Used when "locationTimeout" or "deliverInterval" is missing or not a number.
     */
    private static final long DEFAULT_TIMEOUT_MS = 15000L;
    private static final long DEFAULT_INTERVAL_MS = 60000L;

    public final MasterLocator locator;
    public final LocationLoaderFactory.LoadStrategy strategy;
    public final LoadConfig config;
    private final Handler handler;
    /**
     * Becomes true after a one-shot load delivers, and is reset at each start so the loader can
     * load again.
     */
    private boolean delivered;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Every live fix is delivered with status 0.
            deliverFix(new MtLocation(location, 0));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (delivered) {
                return;
            }
            // On timeout, a cached fix is preferred over a failure fix.
            MtLocation last = locator.getLastKnownLocation(businessId());
            deliverFix(last != null ? last : failure(STATUS_TIMEOUT));
        }
    };

    public MtLocationLoader(Context context, MasterLocator locator, LocationLoaderFactory.LoadStrategy strategy,
                            LoadConfig config, Looper looper) {
        super(context);
        this.locator = locator;
        // A null strategy acts as normal; with a null config every option falls back to its
        // default.
        this.strategy = strategy == null ? LocationLoaderFactory.LoadStrategy.normal : strategy;
        this.config = config != null ? config : new LoadConfigImpl();
        // Both the location updates and the timeout run on this looper, which is the given one or
        // the main looper.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    protected void onStartLoading() {
        delivered = false;
        // Permission is checked first, so useCache and instant also give STATUS_NO_PERMISSION
        // without it.
        if (!locator.hasPermission()) {
            deliverFix(failure(STATUS_NO_PERMISSION));
            return;
        }
        MtLocation last = locator.getLastKnownLocation(businessId());
        // useCache always returns at once; instant returns at once only when a cached fix exists,
        // and otherwise goes on like normal.
        if (strategy == LocationLoaderFactory.LoadStrategy.useCache
                || (strategy == LocationLoaderFactory.LoadStrategy.instant && last != null)) {
            deliverFix(last != null ? last : failure(STATUS_TIMEOUT));
            return;
        }
        boolean timer = strategy == LocationLoaderFactory.LoadStrategy.timer;
        // timer asks for updates at least deliverInterval apart, 60000 by default; the other
        // strategies pass 0 to get the earliest fix.
        long minTime = timer ? millis("deliverInterval", DEFAULT_INTERVAL_MS) : 0L;
        // accurate asks only the GPS provider; with GPS disabled, requestUpdates returns false and
        // the load ends at once with the cached fix or STATUS_TIMEOUT.
        boolean gpsOnly = strategy == LocationLoaderFactory.LoadStrategy.accurate;
        if (!locator.requestUpdates(listener, minTime, gpsOnly, handler.getLooper())) {
            deliverFix(last != null ? last : failure(STATUS_TIMEOUT));
            return;
        }
        // A timer load has no timeout and keeps delivering until it is stopped.
        if (!timer) {
            // For example, "locationTimeout" of "5000" gives up after 5 seconds.
            handler.postDelayed(timeout, millis("locationTimeout", DEFAULT_TIMEOUT_MS));
        }
    }

    @Override
    protected void onStopLoading() {
        handler.removeCallbacks(timeout);
        locator.removeUpdates(listener);
    }

    private void deliverFix(MtLocation location) {
        // For timer every fix passes, and the updates keep running.
        if (strategy != LocationLoaderFactory.LoadStrategy.timer) {
            if (delivered) {
                return;
            }
            delivered = true;
            // Cancelling the timeout and the updates here keeps a late fix or the timeout from
            // delivering a second result.
            handler.removeCallbacks(timeout);
            locator.removeUpdates(listener);
        }
        deliverResult(location);
    }

    private String businessId() {
        return config.get("business_id");
    }

    private long millis(String key, long def) {
        String value = config.get(key);
        // Null or empty gives def; " 3000 " is trimmed to 3000, and "3s" fails to parse and gives
        // def.
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static MtLocation failure(int status) {
        // The failure fix has the provider name "mars" and Location's default coordinates of 0.
        return new MtLocation(new Location("mars"), status);
    }
}
