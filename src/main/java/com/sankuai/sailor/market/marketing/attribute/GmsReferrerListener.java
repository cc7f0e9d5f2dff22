/*
 * Receives connection callbacks from the install referrer client that AttributionCache starts, and
 * writes results into that cache's shared record. A finished setup is handed to a background task
 * along with its response code and client. A service disconnect marks the GMS click time as
 * failed, posts a failure event and releases the cache's prefetch latch.
 */
package com.sankuai.sailor.market.marketing.attribute;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

public final class GmsReferrerListener implements InstallReferrerStateListener {

    public final AttributionCache cache;
    public final InstallReferrerClient client;

    public GmsReferrerListener(AttributionCache cache, InstallReferrerClient client) {
        this.cache = cache;
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(final int responseCode) {
        // The callback returns at once, and the response code is handled off this thread.
        ThreadUtils.execute(new InstallReferrerTask(this, responseCode, client));
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        TunnelLogger.logRawTagged(AttributionCache.TAG, "Install Referrer service disconnected");
        AttributionCache.ReferrerCacheData data = cache.dataRef.get();
        // -9998 equals AttributionCache.FAILED_FETCH_CLICK_TIME.
        data.gmsClickTime = (-9998L);
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("reason", "disconnected");
        TrafficMonitor.getInstance().dispatchEvent("InstallReferrerApiFail", 0.0F, extraInfo);

        // Counting down after the write lets threads released by the latch see the failure value;
        // a second countdown has no effect.
        cache.prefetchLatch.countDown();
    }
}
