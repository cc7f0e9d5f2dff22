package com.meituan.android.time;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.SystemClock;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.time.retrofit.SntpApiClient;
import com.sankuai.sailor.ability.base.SntpCallFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server's time: the device clock corrected by the offset of the last sync with the time
 * server. The offset is kept in storage across launches. Failed syncs back off for a minute per
 * failure, up to ten minutes.
 */
public final class SntpClock {
    private static final SntpClock INSTANCE = new SntpClock();
    static final String CHANNEL = "mtplatform_sntpclock";

    public static final AtomicBoolean syncing = new AtomicBoolean(false);
    public static final AtomicInteger failureCount = new AtomicInteger(0);
    public static volatile long lastFailureTime;

    public volatile Context context;
    public volatile long timeOffset;
    public volatile long serverTimeBase;
    public volatile boolean synced;
    private volatile SntpCallFactory callFactory;

    private SntpClock() {
    }

    public static SntpClock getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the app's context, reads the stored offset in the background and resyncs when a
     * network comes up (NetworkAvailableCallback).
     */
    public static void init(Application application) {
        if (application == null || INSTANCE.context != null) {
            return;
        }
        INSTANCE.context = application;
        Executors.newSingleThreadExecutor().execute(new ClockTask(INSTANCE, 0));
        ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .registerNetworkCallback(new NetworkRequest.Builder().build(), new NetworkAvailableCallback(application));
    }

    public static void syncTime(Context context) {
        if (context instanceof Application) {
            init((Application) context);
        } else if (context != null && INSTANCE.context == null) {
            INSTANCE.context = context.getApplicationContext();
        }
        sync(context);
    }

    /** Starts a sync with the time server unless one is running or the back-off holds. */
    public static void sync(Context context) {
        SntpClock clock = INSTANCE;
        if (clock.callFactory == null) {
            return;
        }
        int failures = failureCount.get();
        // A failure dated ahead of the clock (the clock set back since) holds nothing back.
        long sinceFailure = System.currentTimeMillis() - lastFailureTime;
        if (failures > 0 && sinceFailure >= 0 && sinceFailure < Math.min(failures, 10) * 60_000L) {
            return;
        }
        if (!syncing.compareAndSet(false, true)) {
            return;
        }
        long now = System.currentTimeMillis();
        SntpApiClient.getInstance(clock.callFactory).fetchStandardNetTime(String.valueOf(now))
                .enqueue(new SntpCallback(clock, now));
    }

    /**
     * Server time when synced in this run, else the device time corrected by the stored offset
     * (which TimeChangeReceiver removes when the device clock is set).
     */
    public static long currentTimeMillis() {
        SntpClock clock = INSTANCE;
        if (clock.synced && clock.serverTimeBase != 0) {
            return clock.serverTimeBase + SystemClock.elapsedRealtime();
        }
        Context c = clock.context;
        return System.currentTimeMillis() + (c == null ? clock.timeOffset : CipStorage.getInstance(c, 2, CHANNEL).getLong("time_offset", 0L));
    }

    public static long e() {
        return currentTimeMillis();
    }

    public void setCallFactory(SntpCallFactory factory) {
        this.callFactory = factory;
    }

    public void setSyncResult(boolean success) {
        this.synced = success;
    }

    public void saveTimeOffset(long offset) {
        Context c = context;
        if (c != null) {
            CipStorage.getInstance(c, 2, CHANNEL).setLong(offset, "time_offset");
        }
    }
}
