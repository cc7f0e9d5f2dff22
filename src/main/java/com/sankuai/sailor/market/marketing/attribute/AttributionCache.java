/*
 * Holds install-attribution click times gathered at startup in one shared ReferrerCacheData, which
 * callers read as copies. prefetch starts the background work once. The referrer API path fills
 * the GMS fields through GmsReferrerListener, and the two SharedPreferences readers fill the GA4
 * click time from a stored timestamp. Every writer changes the fields of the single object in
 * dataRef instead of swapping it. The failure and disconnect paths count down prefetchLatch so
 * waiters stop blocking, and reportCacheResult posts which fields moved off their sentinel.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.j;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class AttributionCache {

    static final String TAG = "InstallReferrerCache";
    /**
     * Sentinel meaning a click time was never filled; reportCacheResult treats any other value as
     * present.
     */
    public static final int ALREADY_FETCHED_CLICK_TIME = -9999;
    /**
     * Written when the referrer connection throws or disconnects; because it differs from -9999,
     * reportCacheResult counts it as present.
     */
    public static final int FAILED_FETCH_CLICK_TIME = -9998;

    private static final String GOOGLE_DDL_SP_NAME = "google.analytics.deferred.deeplink.prefs";

    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and class initialization
     * guarantees a single instance across threads.
     */
    public static final class InstanceHolder {
        public static final AttributionCache INSTANCE = new AttributionCache();
    }

    public static AttributionCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class ReferrerCacheData {
        public String gmsInstallReferrer;
        public long gmsClickTime = ALREADY_FETCHED_CLICK_TIME;
        public long ga4ClickTime = ALREADY_FETCHED_CLICK_TIME;
    }

    /**
     * One shared record whose fields the fetch paths and the listener write in place, so readers
     * take snapshot() for a detached copy.
     */
    public final AtomicReference<ReferrerCacheData> dataRef = new AtomicReference<>(new ReferrerCacheData());

    /**
     * Count of one, so the first countDown releases all waiters and later calls change nothing.
     */
    public final CountDownLatch prefetchLatch = new CountDownLatch(1);

    /**
     * Guards against starting the background work twice; volatile so a flag written on one thread
     * is seen by others.
     */
    public volatile boolean prefetchStarted = false;

    public void prefetch(@NonNull final Application application) {
        if (prefetchStarted) {
            TunnelLogger.logRawTagged(TAG, "prefetch already started, skip");
            return;
        }
        prefetchStarted = true;
        ThreadUtils.execute(new j(this, application, 2));
    }

    public void fetchFromGoogleDdlSp(Application application) {
        try {
            SharedPreferences sp = application.getSharedPreferences(GOOGLE_DDL_SP_NAME, Context.MODE_PRIVATE);
            // -1 marks a missing key; only a positive timestamp replaces the value, so a stored 0
            // or negative number leaves ga4ClickTime at -9999.
            long ddlTimestamp = sp.getLong(KEY_TIMESTAMP, -1L);
            if (ddlTimestamp > 0) {
                dataRef.get().ga4ClickTime = ddlTimestamp;
                TunnelLogger.logRawTagged(TAG, "Google DDL SP timestamp=" + ddlTimestamp);
                HashMap<String, String> extraInfo = new HashMap<>();
                extraInfo.put("timestamp", String.valueOf(ddlTimestamp));
                TrafficMonitor.getInstance().dispatchEvent("GoogleDdlSpRead", 1.0F, extraInfo);
            } else {
                TunnelLogger.logRawTagged(TAG, "Google DDL SP no timestamp");
            }
        } catch (Exception e) {
            // Any preferences failure is logged and swallowed, leaving ga4ClickTime unchanged.
            TunnelLogger.logFormattedThrowable(TAG, "fetchFromGoogleDdlSp exception", e);
        }
    }

    public void fetchFromInstallReferrerApi(Application application) {
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(application).build();
            // The connection result arrives asynchronously in GmsReferrerListener, which keeps the
            // client and later writes the GMS fields.
            client.startConnection(new GmsReferrerListener(this, client));
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "fetchFromInstallReferrerApi exception", e);
            // Marking failure and counting down here keeps waiters on prefetchLatch from blocking
            // when the connection never starts.
            dataRef.get().gmsClickTime = FAILED_FETCH_CLICK_TIME;
            prefetchLatch.countDown();
        }
    }

    // Returns a copy so callers are not affected by later updates
    @NonNull
    public AttributionCache.ReferrerCacheData snapshot(@NonNull Context context) {
        ReferrerCacheData references = dataRef.get();
        ReferrerCacheData snapshot = new ReferrerCacheData();

        snapshot.gmsInstallReferrer = references.gmsInstallReferrer;
        snapshot.gmsClickTime = references.gmsClickTime;
        snapshot.ga4ClickTime = references.ga4ClickTime;

        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        return snapshot;
    }

    /**
     * Same read as fetchFromGoogleDdlSp, but it takes any Context and reports under its own event;
     * with no positive timestamp stored it logs nothing and keeps the current value.
     */
    public void refreshGa4ClickTimeFromSp(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(GOOGLE_DDL_SP_NAME, Context.MODE_PRIVATE);
            long ddlTimestamp = sp.getLong(KEY_TIMESTAMP, -1L);
            if (ddlTimestamp > 0) {
                dataRef.get().ga4ClickTime = ddlTimestamp;
                TunnelLogger.logRawTagged(TAG, "Refreshed ga4ClickTime from SP: " + ddlTimestamp);
                HashMap<String, String> extraInfo = new HashMap<>();
                extraInfo.put("timestamp", String.valueOf(ddlTimestamp));
                TrafficMonitor.getInstance().dispatchEvent("InstallReferrerGa4Refresh", 1.0F, extraInfo);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "refreshGa4ClickTimeFromSp exception", e);
        }
    }

    public void reportCacheResult() {
        ReferrerCacheData data = dataRef.get();
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("hasGmsInstallReferrer", data.gmsInstallReferrer != null ? "1" : "0");
        // Presence means the value differs from -9999, so a failed fetch (-9998) reports 1: after
        // a disconnect with nothing else set, hasGmsClickTime and hasAnyData are both 1.
        extraInfo.put("hasGmsClickTime", data.gmsClickTime != ALREADY_FETCHED_CLICK_TIME ? "1" : "0");
        extraInfo.put("hasGa4ClickTime", data.ga4ClickTime != ALREADY_FETCHED_CLICK_TIME ? "1" : "0");

        boolean hasAnyData = data.gmsInstallReferrer != null
                || data.gmsClickTime != ALREADY_FETCHED_CLICK_TIME
                || data.ga4ClickTime != ALREADY_FETCHED_CLICK_TIME;
        extraInfo.put("hasAnyData", hasAnyData ? "1" : "0");

        // The event value is 0.0 when nothing was found and 1.0 otherwise, with the per-field
        // flags attached.
        TrafficMonitor.getInstance().dispatchEvent("InstallReferrerCacheResult", !hasAnyData ? 0.0F : 1.0F, extraInfo);
        TunnelLogger.logRawTagged(TAG, "Cache result: gmsReferrer="
                + (data.gmsInstallReferrer != null) + ", gmsClickTime=" + data.gmsClickTime
                + ", ga4ClickTime=" + data.ga4ClickTime);
    }
}
