/*
 * Sends network metrics to a real-time logging channel, doing per-request work on one executor
 * owned by a lazily built singleton. reportRequestFinished and reportMetrics only queue a task and
 * return, so the caller never waits on building or logging, while reportDnsResolve logs on the
 * calling thread. reportDnsResolve and reportTraffic both use channel p14 with lv4LocalStatus on
 * and differ by tag. registerFinishListener is the hook init calls after the native engine starts.
 */
package com.meituan.cronet.nativec;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.chromium.meituan.net.impl.CronetMetrics;
import org.chromium.meituan.net.impl.UrlResponseInfoImpl;

public final class MetricsReporter {
    public ExecutorService executor;

    public static final class ReporterHolder {
        public static final MetricsReporter INSTANCE;

        static {
            // The executor is assigned before INSTANCE is published, so getInstance never returns
            // an instance without one.
            MetricsReporter metricsReporter = new MetricsReporter();
            ExecutorService createDefaultExecutor = JarvisExecutors.createDefaultExecutor("cronet-c-metrics-traffic");
            metricsReporter.executor = createDefaultExecutor;
            INSTANCE = metricsReporter;
        }
    }

    public static void registerFinishListener() {
        CronetNativeConfig.createGlobalFinishInfoListener();
    }

    public static MetricsReporter getInstance() {
        return ReporterHolder.INSTANCE;
    }

    /**
     * Logs one DNS resolve with j as the value and the map as extra fields; the flag picks the
     * HTTP DNS tag when true and the local DNS tag when false.
     */
    public static void reportDnsResolve(HashMap hashMap, long j, boolean z10) {
        Log.Builder builder = new Log.Builder("");
        builder.reportChannel("p14");
        builder.value(j);
        if (z10) {
            builder.tag("mobile.network.dns_resolve_httpdns");
        } else {
            builder.tag("mobile.network.dns_resolve_local");
        }
        builder.lv4LocalStatus(true);
        builder.optional(hashMap);
        Babel.logRT(builder.build());
    }

    public final void reportRequestFinished(Map<String, String> map, Map<String, String> map2, Map<String, String> map3) {
        // A null first map drops the report; the other two are passed on as they are, null or not.
        if (map == null) {
            return;
        }
        this.executor.execute(new DispatchRunnable(this, map, map2, map3, 0));
    }

    public final void reportMetrics(CronetMetrics cronetMetrics, UrlResponseInfoImpl urlResponseInfoImpl) {
        this.executor.execute(() -> reportTraffic(cronetMetrics, urlResponseInfoImpl));
    }

    /**
     * The bytes one request moved, with its url, status and protocol; the value is the bytes sent
     * and received together.
     */
    private static void reportTraffic(CronetMetrics cronetMetrics, UrlResponseInfoImpl responseInfo) {
        if (cronetMetrics == null) {
            return;
        }
        HashMap<String, Object> optional = new HashMap<>();
        optional.put("sent", cronetMetrics.sentByteCount);
        optional.put("received", cronetMetrics.receivedByteCount);
        optional.put("quic", cronetMetrics.quicUsed);
        if (responseInfo != null) {
            // The URL is the last entry of the chain and is left out when the chain is null or
            // empty.
            if (responseInfo.urlChain != null && !responseInfo.urlChain.isEmpty()) {
                optional.put("url", responseInfo.urlChain.get(responseInfo.urlChain.size() - 1));
            }
            optional.put("code", responseInfo.httpStatusCode);
            optional.put("protocol", responseInfo.negotiatedProtocol);
        }
        Log.Builder builder = new Log.Builder("");
        builder.reportChannel("p14");
        builder.tag("mobile.network.traffic");
        // 300 bytes sent and 1,200 received log a value of 1,500.
        builder.value(cronetMetrics.sentByteCount + cronetMetrics.receivedByteCount);
        builder.lv4LocalStatus(true);
        builder.optional(optional);
        Babel.logRT(builder.build());
    }
}
