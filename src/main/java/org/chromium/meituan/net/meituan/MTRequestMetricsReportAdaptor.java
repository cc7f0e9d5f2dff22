/*
 * Receives request metrics, DNS measurements and network-quality updates from native code and
 * hands them to Java listeners. Callers register through setListener or setNQEListener. Each first
 * tells native code through the Jni bridge and then stores the listener in a static field. The
 * @CalledByNative callbacks read those fields and return silently while they are null.
 * onMetricsCollected is the heavy path: it rebuilds a CronetMetrics and a UrlResponseInfoImpl from
 * flat native arguments before making a single listener call. Only one listener of each kind is
 * held, and a later registration replaces the earlier one.
 */
package org.chromium.meituan.net.meituan;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.chromium.meituan.base.annotations.CalledByNative;
import org.chromium.meituan.base.annotations.JNINamespace;
import org.chromium.meituan.net.impl.CronetMetrics;
import org.chromium.meituan.net.impl.UrlResponseInfoImpl;

@JNINamespace("net")
public class MTRequestMetricsReportAdaptor {

    /**
     * Target for onMetricsCollected, onMetricsLocalDNSCollected and onMetricsHTTPDNSCollected.
     * While it is null, all three drop their data.
     */
    private static MTRequestMetricsReportListener sMetricsReportListener;
    /**
     * Target for nqeStatusUpdate and nqeInfoUpdate. While it is null, both drop their data.
     */
    private static NQEListener sNQEListener;

    /**
     * Native code calls this with a flat, positional argument list, so the parameter order and
     * types here must stay in step with the native caller.
     */
    @CalledByNative
    private static void onMetricsCollected(long requestStartMs,
                                           long dnsStartMs, long dnsEndMs,
                                           long connectStartMs, long connectEndMs,
                                           long sslStartMs, long sslEndMs,
                                           long sendingStartMs, long sendingEndMs,
                                           long pushStartMs, long pushEndMs,
                                           long responseStartMs, long requestEndMs,
                                           boolean socketReused,
                                           int socketReuseCount,
                                           long sentByteCount,
                                           long receivedByteCount,
                                           String remoteIP,
                                           boolean proxyUsed,

                                           int dnsType,
                                           int dnsSource,
                                           int dnsTotalCount,
                                           int dnsTotalMs,
                                           String dnsHostName,
                                           String dnsIps,

                                           int errorCode,
                                           int errorType,
                                           int sysErrorCode,
                                           boolean quicUsed,
                                           int cronetErrorCode,

                                           int connectionMigrationStatusCode,
                                           int requestFinishedReasonCode,

                                           boolean retried,
                                           int attemptsCount,

                                           int localNetworkErrorCode,
                                           int retryErrorCode,
                                           int errorStage,
                                           String negotiatedProtocolFallback,

                                           String urlChain,
                                           int httpStatusCode,
                                           String httpStatusText,
                                           String[] httpHeaderNamesAndValues,
                                           boolean withoutBody,
                                           String negotiatedProtocol,
                                           String proxyServer,
                                           String retryInfo
    ) {

        // This check runs before any object is built, so with no listener registered the callback
        // allocates nothing.
        if (sMetricsReportListener == null) {
            return;
        }

        // Arguments are matched by position to the CronetMetrics constructor. receivedByteCount is
        // also reused below as the response's received byte count.
        CronetMetrics cronetMetrics = new CronetMetrics(requestStartMs,
                dnsStartMs, dnsEndMs,
                connectStartMs, connectEndMs,
                sslStartMs, sslEndMs,
                sendingStartMs, sendingEndMs,
                pushStartMs, pushEndMs,
                responseStartMs, requestEndMs,
                socketReused,
                socketReuseCount,
                sentByteCount,
                receivedByteCount,
                remoteIP,
                proxyUsed,

                dnsType,
                dnsSource,
                dnsTotalCount,
                dnsTotalMs,
                dnsHostName,
                dnsIps,

                errorCode,
                errorType,
                sysErrorCode,
                quicUsed,
                cronetErrorCode,

                connectionMigrationStatusCode,
                requestFinishedReasonCode,

                retried,
                attemptsCount
        );

        // retryInfo is not a constructor argument; it is attached afterwards through the setter.
        cronetMetrics.setRetryInfo(retryInfo);

        // Header names and values alternate in the array.
        List<Map.Entry<String, String>> allHeaders = new ArrayList<Map.Entry<String, String>>();
        // The loop reads index i + 1, so the array must have even length. For example,
        // ["Content-Type", "text/html", "Cache-Control", "no-cache"] visits i = 0 and i = 2 and
        // yields two entries in the original order. An empty array yields an empty header list.
        for (int i = 0; i < httpHeaderNamesAndValues.length; i += 2) {
            AbstractMap.SimpleImmutableEntry header =
                    new AbstractMap.SimpleImmutableEntry(httpHeaderNamesAndValues[i], httpHeaderNamesAndValues[i + 1]);
            allHeaders.add(header);
        }

        // urlChain arrives as a single String and is turned into the list form UrlResponseInfoImpl
        // expects by DynamicLayoutReportBinder.singletonList.
        List<String> urlChainList = DynamicLayoutReportBinder.singletonList(urlChain);

        UrlResponseInfoImpl responseInfo = new UrlResponseInfoImpl(
                urlChainList,
                httpStatusCode,
                httpStatusText,
                allHeaders,
                withoutBody,
                negotiatedProtocol,
                proxyServer,
                receivedByteCount);

        // The listener runs synchronously inside this native callback, so slow work in it delays
        // the return to native code.
        sMetricsReportListener.onMetricsCollected(cronetMetrics, responseInfo);
    }

    /**
     * Host, timing, success flag, mode and the addresses array are forwarded as received, with no
     * copying or conversion.
     */
    @CalledByNative
    private static void onMetricsLocalDNSCollected(String host,
                                                   long totalMilliSeconds,
                                                   boolean succeed,
                                                   int mode,
                                                   String[] addresses) {
        if (sMetricsReportListener == null) {
            return;
        }
        sMetricsReportListener.onMetricsLocalDNSCollected(host, totalMilliSeconds, succeed, mode, addresses);
    }


    /**
     * The parameter order here (dnsType first, host fourth) differs from the local DNS callback,
     * but it matches MTRequestMetricsReportListener.onMetricsHTTPDNSCollected exactly.
     */
    @CalledByNative
    private static void onMetricsHTTPDNSCollected(int dnsType,
                                                  long totalMilliSeconds,
                                                  boolean succeed,
                                                  String host,
                                                  String ips,
                                                  int errorCode,
                                                  String errorDesc) {
        if (sMetricsReportListener == null) {
            return;
        }
        sMetricsReportListener.onMetricsHTTPDNSCollected(dnsType, totalMilliSeconds, succeed, host, ips, errorCode, errorDesc);
    }

    @CalledByNative
    private static void nqeStatusUpdate(int nqeRisk) {
        if (sNQEListener == null) {
            return;
        }
        sNQEListener.nqeStatusUpdate(nqeRisk);
    }

    /**
     * rtt, downKbps and radioType are passed through with no unit conversion or range check.
     */
    @CalledByNative
    private static void nqeInfoUpdate(int rtt, int downKbps, int radioType) {
        if (sNQEListener == null) {
            return;
        }
        sNQEListener.nqeInfoUpdate(rtt, downKbps, radioType);
    }

    public interface MTRequestMetricsReportListener {

        void onMetricsCollected(CronetMetrics metrics, UrlResponseInfoImpl responseInfo);

        void onMetricsHTTPDNSCollected(int dnsType, long totalMilliSeconds, boolean succeed, String host, String ips, int errorCode, String errorDesc);

        void onMetricsLocalDNSCollected(String host, long totalMilliSeconds, boolean succeed, int mode, String[] addresses);
    }

    /**
     * The native delegate is enabled before the field is assigned, so a callback arriving in
     * between still sees the previous listener or null. Passing null still calls setDelegate but
     * clears the field, after which the metrics callbacks return early.
     */
    public static void setListener(MTRequestMetricsReportListener listener) {
        MTRequestMetricsReportAdaptorJni.get().setDelegate();
        sMetricsReportListener = listener;
    }

    public interface NQEListener {
        void nqeStatusUpdate(int nqeRisk);

        void nqeInfoUpdate(int rtt, int downKbps, int radioType);
    }

    /**
     * Same order as setListener: setNQEDelegate runs first, then the field is replaced, and a null
     * listener makes both NQE callbacks return early.
     */
    public static void setNQEListener(NQEListener listener) {
        MTRequestMetricsReportAdaptorJni.get().setNQEDelegate();
        sNQEListener = listener;
    }

    /**
     * Implemented by MTRequestMetricsReportAdaptorJni. Neither method takes arguments, because
     * listeners stay on the Java side and native code reaches them only through the static
     * callbacks above.
     */
    public interface Natives {
        void setDelegate();

        void setNQEDelegate();
    }

}
