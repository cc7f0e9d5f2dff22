/*
 * Processes the result of an Install Referrer connection. With an OK response code it reads the
 * referrer details into the shared AttributionCache data and dispatches a success event; otherwise
 * it writes a fixed click time and reports the failure. The finally block ends the client
 * connection and counts down the cache's prefetch latch on every path, including exceptions, so
 * anything waiting on that latch is released whatever the outcome.
 */
package com.sankuai.sailor.market.marketing.attribute;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

public final class InstallReferrerTask implements Runnable {
    /**
     * Source of the AttributionCache whose data and latch this task updates.
     */
    public final GmsReferrerListener holder;
    public final int responseCode;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerTask(GmsReferrerListener holder, int responseCode, InstallReferrerClient referrerClient) {
        this.holder = holder;
        this.responseCode = responseCode;
        this.referrerClient = referrerClient;
    }

    @Override
    public final void run() {
        AttributionCache cache = holder.cache;
        int code = responseCode;
        InstallReferrerClient client = referrerClient;
        try {
            if (code == InstallReferrerClient.InstallReferrerResponse.OK) {
                ReferrerDetails details = client.getInstallReferrer();
                if (details != null) {
                    // The object held by dataRef is changed in place, so every holder of that same
                    // object sees the new referrer and click time.
                    AttributionCache.ReferrerCacheData data = cache.dataRef.get();
                    data.gmsInstallReferrer = details.getInstallReferrer();
                    data.gmsClickTime = details.getReferrerClickTimestampSeconds();
                    com.android.meituan.multiprocess.TunnelLogger.logRawTagged("InstallReferrerCache", "Install Referrer API success, referrerClickTime=" + data.gmsClickTime);
                    java.util.HashMap<String, String> dims = new java.util.HashMap<>();
                    // "1" whenever the referrer string is non-null, even if it is empty.
                    dims.put("hasReferrer", data.gmsInstallReferrer != null ? "1" : "0");
                    dims.put("clickTime", String.valueOf(data.gmsClickTime));
                    TrafficMonitor.getInstance().dispatchEvent("InstallReferrerApiSuccess", 1f, dims);
                } else {
                    com.android.meituan.multiprocess.TunnelLogger.logRawTagged("InstallReferrerCache", "Install Referrer API details is null");
                    // The same fixed click time is written here and in the failed-code branch; an
                    // exception leaves the click time unchanged.
                    cache.dataRef.get().gmsClickTime = -9998L;
                }
            } else {
                com.android.meituan.multiprocess.TunnelLogger.logRawTagged("InstallReferrerCache", "Install Referrer API failed, responseCode=" + code);
                cache.dataRef.get().gmsClickTime = -9998L;
                java.util.HashMap<String, String> dims = new java.util.HashMap<>();
                dims.put("responseCode", String.valueOf(code));
                TrafficMonitor.getInstance().dispatchEvent("InstallReferrerApiFail", 0f, dims);
            }
        } catch (Exception consumed) {
            com.android.meituan.multiprocess.TunnelLogger.logFormattedThrowable("InstallReferrerCache", "getInstallReferrer exception", consumed);
        } finally {
            // The connection is ended before the latch is released, and a failure in endConnection
            // is ignored so that countDown still runs.
            try {
                client.endConnection();
            } catch (Exception ignored) { }
            cache.prefetchLatch.countDown();
        }
    }
}
