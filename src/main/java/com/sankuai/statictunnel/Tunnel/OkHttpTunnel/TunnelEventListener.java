/*
 * Times each OkHttp call phase: every start callback stamps a wall-clock time, and the matching
 * end callback computes the elapsed milliseconds, appends them to a pipe-separated trace and, for
 * most phases, calls reportPv with a metric name ending in the tag suffix. The trace is logged
 * once, either at callEnd or together with the exception at callFailed. Connect outcomes also go
 * out as sampled download-connect metrics.
 */
package com.sankuai.statictunnel.Tunnel.OkHttpTunnel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.monitor.NetworkInfoHelper;
import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.statictunnel.LogAndMonitor.TunnelLog;
import com.sankuai.statictunnel.LogAndMonitor.TunnelMonitor;
import com.sankuai.statictunnel.common.ConstantCode;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class TunnelEventListener extends EventListener {

    /**
     * These start fields hold wall-clock millisecond stamps set by the start callbacks and read by
     * the matching end callbacks.
     */
    public long callStartTime;

    public long dnsStartTime;

    public long secureConnectStartTime;

    public long connectStartTime;

    public long responseHeadersStartTime;

    public long responseBodyStartTime;

    public long requestHeadersStartTime;

    public long requestBodyStartTime;

    /**
     * Either empty or "_" plus bizID, appended to every metric name except the CDN cache one.
     * Example: bizID "s3" turns "static_tunnel_dns" into "static_tunnel_dns_s3".
     */
    public final String tagSuffix;

    /**
     * Gains one pipe-terminated segment per event, starting with the call's hashCode, and is
     * emitted only at callEnd or callFailed.
     */
    public final StringBuilder trace;

    public final TunnelMonitor tunnelMonitor;

    /**
     * Created once at class load from the app context and shared by every listener; it supplies
     * connectivity details for failure traces.
     */
    public static final NetworkInfoHelper networkInfo = new NetworkInfoHelper( VideoSdkUtils.getAppContext() );

    public TunnelEventListener(Call call, String bizID) {
        this.trace = new StringBuilder();
        this.tunnelMonitor = TunnelMonitor.getInstance();

        tagSuffix = TextUtils.isEmpty(bizID) ? "" : ("_" + bizID);

        this.trace.append("call:")
                .append(call.hashCode())
                .append('|');
    }

    @Override
    public void callStart(Call call) {
        this.callStartTime = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call) {
        // callEnd is the last event of a successful call, so the single log line carries every
        // phase appended before it.
        long callConsume = System.currentTimeMillis() - this.callStartTime;
        trace.append("call time:")
                .append(callConsume)
                .append("ms")
                .append('|');
        TunnelLog.log2(trace.toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // OkHttp ends a failed call with callFailed instead of callEnd, so this log, with the
        // stack trace, is the only output for that call.
        this.trace.append("call failed, exception:")
                .append(ioe.getMessage())
                .append('|')
                .append("isNetworkConnected:")
                .append(networkInfo.isNetworkConnected())
                .append('|')
                .append("network info:")
                .append(networkInfo.getNetworkInfo());

        TunnelLog.logException(ioe, trace.toString());
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String name) {
        this.dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String name, @NonNull List<InetAddress> addressList) {
        long dnsTime = System.currentTimeMillis() - this.dnsStartTime;

        this.trace.append("dns time:")
                .append(dnsTime)
                .append("ms")
                .append('|');
        String metricName = "static_tunnel_dns" + tagSuffix;
        // Reported with status 200 and zero bytes, so the metric records only the duration, cast
        // from long to int.
        tunnelMonitor.reportPv(200, 0, (int) dnsTime, metricName);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        this.secureConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        long secureConnectTime = System.currentTimeMillis() - this.secureConnectStartTime;
        // A missing handshake yields an empty version, which reportTlsHandshake then tags as
        // "unknown".
        String tlsVer = handshake != null ? handshake.tlsVersion().javaName() : "";
        this.trace.append("secure connect time:")
                .append(secureConnectTime)
                .append("ms")
                .append(";tlsVersion:")
                .append(tlsVer)
                .append('|');
        String metricName = "static_tunnel_secure" + tagSuffix;

        tunnelMonitor.reportPv(200, 0, (int) secureConnectTime, metricName);
        tunnelMonitor.reportTlsHandshake(secureConnectTime, tlsVer);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress address, @NonNull Proxy proxy) {
        if (address != null) {
            this.trace.append("connectStart address:")
                    .append(address.toString())
                    .append('|');
        }

            this.connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress address, @NonNull Proxy proxy,
                              @Nullable Protocol protocol, @NonNull IOException ioe) {

        long connectTime = 0;

        // Elapsed time is taken only when a start was recorded, and the stamp is then reset to 0.
        // A later connect end without a new connectStart therefore reports 0, which reportNetwork
        // drops.
        if (this.connectStartTime > 0) {
            connectTime = System.currentTimeMillis() - this.connectStartTime;
            this.connectStartTime = 0;
        }

        this.trace.append("connect failed,protocol:")
                .append(protocol)
                .append(", exception:")
                .append(ioe.getMessage())
                .append('|');
        // The error code from ConstantCode.getErrorCode goes in place of an HTTP status, and the
        // IP family comes from the resolved address; no reportPv metric is sent on failure.
        reportNetwork(call, ConstantCode.getErrorCode(ioe), connectTime, protocol, address.getAddress() instanceof Inet6Address);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress address,
                           @NonNull Proxy proxy, @Nullable Protocol protocol) {
        long connectTime = 0;

        if (this.connectStartTime > 0) {
            connectTime = System.currentTimeMillis() - this.connectStartTime;
            this.connectStartTime = 0;
        }

        this.trace.append("connect time:")
                .append(connectTime)
                .append("ms")
                .append(";protocol:")
                .append(protocol)
                .append('|');
        String metricName = "static_tunnel_connect" + tagSuffix;

        // Success sends both a reportPv metric and a sampled download-connect metric with code
        // 200; a zero connect time skips only the latter.
        tunnelMonitor.reportPv(200, 0, (int) connectTime, metricName);

        boolean isIpv6 = (address.getAddress() instanceof java.net.Inet6Address);
        reportNetwork(call, 200, connectTime, protocol, isIpv6);
        Objects.toString(address.getAddress());
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        this.requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        long requestHeaderTime = System.currentTimeMillis() - this.requestHeadersStartTime;
        this.trace.append("requestHeaderTime:")
                .append(requestHeaderTime)
                .append('|');
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        this.requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {

        long requestBodyTime = System.currentTimeMillis() - this.requestBodyStartTime;
        // Whole request time is measured from the start of the request headers
        long startTime = System.currentTimeMillis();
        this.trace.append("requestBodyTime:")
                .append(requestBodyTime)
                .append('|');
        // Example: headers start at t=1000 and the body ends at t=1250, giving a request metric of
        // 250 ms, while the trace shows only the body portion.
        String metricName = "static_tunnel_request" + tagSuffix;
        tunnelMonitor.reportPv(200, 0, (int) (startTime
                - this.requestHeadersStartTime), metricName);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        this.responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        long responseHeadersTime = System.currentTimeMillis() - this.responseHeadersStartTime;
        this.trace.append("responseHeaderTime:")
                .append(responseHeadersTime)
                .append('|');

        // Any failure while reading the URL or headers is swallowed, so collecting this metric
        // cannot disturb the call.
        try {
            int cdnCacheCode;
            String url = call.request().url().toString();
            if (!TextUtils.isEmpty(url)) {

                // Codes are -2000 for other hosts, -2001 when the header is missing or equals "Hit
                // From Upstream", and 200 for any other first X-Cache-Lookup value; only the first
                // header value is checked.
                if (url.contains("static-cdn.example")) {
                    cdnCacheCode = -2001;
                    List<String> headerList = response.headers("X-Cache-Lookup");
                    if (headerList != null && headerList.size() > 0) {
                        String lookTag = headerList.get(0);
                        if (lookTag != null && !lookTag.equals("Hit From Upstream")) {
                            cdnCacheCode = 200;
                        }
                    }
                } else {
                    cdnCacheCode = -2000;
                }
                // This metric name carries no tag suffix, so all business ids share it.
                tunnelMonitor.reportPv(cdnCacheCode, 0, (int) responseHeadersTime, "static_tunnel_cdn_cache");
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        this.responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        // The reported duration runs from request-headers start to response-body end, covering the
        // whole exchange after connecting; the trace shows body-only time separately.
        long responseHeaderTime = System.currentTimeMillis() - this.requestHeadersStartTime;
        this.trace.append("responseBodySize:")
                .append(byteCount)
                .append('|')
                .append("responseBodyTime:")
                .append(System.currentTimeMillis() - this.responseBodyStartTime)
                .append("ms")
                .append('|');
        String metricName = "static_tunnel_response" + tagSuffix;
        tunnelMonitor.reportPv(200, (int) byteCount, (int) responseHeaderTime, metricName);
    }

    public void reportNetwork(final Call call, final int successful, final long time, final Protocol protocol, final boolean ipv6) {
        // Non-positive durations are skipped, which drops connect events whose start was never
        // recorded; exceptions from URL access or reporting are swallowed.
        if (time <= 0)
            return;
        try {
            String host = call.request().url().host();
            // A missing host or a null protocol is tagged as "unknow".
            tunnelMonitor.reportDownloadConnect(TextUtils.isEmpty(host) ? "unknow" : host, protocol != null ? protocol.toString() : "unknow", successful, time, ipv6);

        } catch (Throwable e) {
        }
    }
}
