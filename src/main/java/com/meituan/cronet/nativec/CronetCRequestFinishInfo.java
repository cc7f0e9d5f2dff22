/*
 * Wraps the three string maps the native engine hands over for a request it ran on its own, and
 * exposes them through the finish-info, metrics and response getters that Java requests use. The
 * constructor stores the maps and then reports the object at once, to the reporter and to
 * CronetManager's failure count. Every numeric getter goes through number(), so a missing, empty
 * or non-numeric value reads as 0. The metrics and response views are inner classes that read the
 * outer maps on each call; they keep no copy of their own.
 */
package com.meituan.cronet.nativec;

import android.text.TextUtils;

import com.meituan.cronet.CronetManager;
import com.meituan.cronet.report.CronetReporter;
import com.meituan.cronet.report.RequestInfoWrapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.chromium.meituan.net.RequestFinishedInfo;
import org.chromium.meituan.net.UrlResponseInfo;

/**
 * The finish info of a request that the native engine ran on its own, as the engine hands it over:
 * three string maps (the request, its metrics, its response). Besides the common info it carries
 * the engine's internal error code (0 when there was none). Made on the report executor, it is
 * reported at once, as the Java requests' finish info is.
 */
public final class CronetCRequestFinishInfo extends RequestFinishedInfo {
    private final Map<String, String> info;
    private final Map<String, String> metricsMap;
    private final Map<String, String> responseMap;

    public CronetCRequestFinishInfo(Map<String, String> info, Map<String, String> metrics, Map<String, String> response) {
        this.info = info;
        // A null metrics map becomes an empty map, so the metrics getters can call get() on it
        // without a null check.
        this.metricsMap = metrics == null ? Collections.<String, String>emptyMap() : metrics;
        // The response map may stay null: getResponseInfo then returns null, so MapResponseInfo
        // only runs with a non-null map.
        this.responseMap = response;
        // The reporting comes last, after all three fields are set, because the reporter and
        // CronetManager read this object through its getters.
        RequestInfoWrapper wrapper = new RequestInfoWrapper(this);
        CronetReporter.reportRequestFinished(wrapper);
        // CronetManager counts a request as successful when getFinishedReason() is 0, and a
        // missing "finished_reason" also reads as 0, so such a request resets the failure count.
        CronetManager.getInstance().onRequestFinished(wrapper);
    }

    public int getInternalErrorCode() {
        return (int) number(info, "internal_error_code");
    }

    @Override
    public String getUrl() {
        return info.get("url");
    }

    @Override
    public Metrics getMetrics() {
        // Each call returns a new view over the same metrics map, so values the engine changes in
        // the map later still show.
        return new MapMetrics();
    }

    @Override
    public UrlResponseInfo getResponseInfo() {
        return responseMap == null ? null : new MapResponseInfo();
    }

    @Override
    public IOException getException() {
        String error = info.get("error");
        // A missing or empty "error" means no exception; any other text becomes the message of a
        // new IOException.
        return TextUtils.isEmpty(error) ? null : new IOException(error);
    }

    @Override
    public int getFinishedReason() {
        // The cast to int keeps only the low 32 bits of the parsed long, as it does in the other
        // int getters.
        return (int) number(info, "finished_reason");
    }

    @Override
    public int getNetStatus() {
        return (int) number(info, "net_status");
    }

    @Override
    public int getHttpRttMs() {
        return (int) number(info, "http_rtt");
    }

    @Override
    public int getTransportRttMs() {
        return (int) number(info, "tcp_rtt");
    }

    @Override
    public int getDownstreamThroughputKbps() {
        return (int) number(info, "throughput");
    }

    /** The number under the key; 0 when it is missing or not a number. */
    static long number(Map<String, String> map, String key) {
        String value = map == null ? null : map.get(key);
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Splits the value on ";", so "a;b" gives [a, b]. A missing or empty value gives an empty
     * list, and the returned list cannot grow or shrink.
     */
    static List<String> list(Map<String, String> map, String key) {
        String value = map == null ? null : map.get(key);
        return TextUtils.isEmpty(value) ? Collections.<String>emptyList() : Arrays.asList(value.split(";"));
    }

    /**
     * An inner, non-static class so that it can read metricsMap of the instance it belongs to.
     */
    private final class MapMetrics extends Metrics {
        /** A time in ms since the epoch; null when the step did not happen (0 or less). */
        private Date date(String key) {
            long ms = number(metricsMap, key);
            return ms > 0 ? new Date(ms) : null;
        }

        private long value(String key) {
            return number(metricsMap, key);
        }

        private boolean flag(String key) {
            // Only the exact strings "1" and "true" count as set; "TRUE", "yes" or a missing key
            // give false.
            return "1".equals(metricsMap.get(key)) || "true".equals(metricsMap.get(key));
        }

        @Override
        public Date getDnsStart() {
            return date("dns_start");
        }

        @Override
        public Date getDnsEnd() {
            return date("dns_end");
        }

        @Override
        public Date getConnectStart() {
            return date("conn_start");
        }

        @Override
        public Date getConnectEnd() {
            return date("conn_end");
        }

        @Override
        public Date getSslStart() {
            return date("ssl_start");
        }

        @Override
        public Date getSslEnd() {
            return date("ssl_end");
        }

        @Override
        public Date getSendingStart() {
            return date("send_start");
        }

        @Override
        public Date getSendingEnd() {
            return date("send_end");
        }

        @Override
        public Date getResponseStart() {
            return date("recv_body_start");
        }

        @Override
        public Date getRequestEnd() {
            return date("request_end");
        }

        @Override
        public long getReceiveHeaderStartMs() {
            return value("recv_header_start");
        }

        @Override
        public Long getTtfbMs() {
            // The long is boxed, so this getter never returns null: a missing "ttfb" gives 0.
            return value("ttfb");
        }

        @Override
        public boolean getSocketReused() {
            return flag("socket_reused");
        }

        @Override
        public int getRequestStep() {
            return (int) value("request_step");
        }

        @Override
        public String getRemoteIp() {
            // The text comes back as stored, or null when the key is missing.
            return metricsMap.get("ip");
        }

        @Override
        public int getDnsLookupType() {
            return (int) value("dns_type");
        }

        @Override
        public List<String> getDnsIpList() {
            return list(metricsMap, "ip_list");
        }

        @Override
        public int getConnectionTryNum() {
            return (int) value("connect_try_num");
        }

        @Override
        public int getConnectionFailedNum() {
            return (int) value("connect_failed_num");
        }

        @Override
        public int getSuccessConnectionIndex() {
            return (int) value("success_connection_index");
        }

        @Override
        public int getTlsVersion() {
            return (int) value("tls_version");
        }

        @Override
        public boolean getZeroRtt() {
            return flag("is_zero_rtt");
        }

        @Override
        public int getQuicEarlyDataReason() {
            return (int) value("quic_early_data_reason");
        }

        @Override
        public int getAlternateProtocolUsage() {
            return (int) value("alt_usage");
        }

        @Override
        public long getCronetInitStartTime() {
            return value("cronet_init_start");
        }

        @Override
        public long getCronetInitEndTime() {
            return value("cronet_init_end");
        }

        @Override
        public long getLastNetworkChangeTime() {
            return value("last_network_change_time");
        }

        @Override
        public long getLastAppStateChangeTime() {
            return value("last_app_state_change_time");
        }

        @Override
        public int getStartNetType() {
            return (int) value("start_net_type");
        }

        @Override
        public long getCacheTransStartTime() {
            return value("cache_trans_start");
        }

        @Override
        public long getNetworkTransStartTime() {
            return value("network_trans_start");
        }

        @Override
        public long getCreateStreamStartTime() {
            return value("create_stream_start");
        }

        @Override
        public long getCreateStreamEndTime() {
            return value("create_stream_end");
        }

        @Override
        public int getNetError() {
            return (int) value("net_error");
        }

        @Override
        public boolean hasUpload() {
            return flag("has_upload");
        }

        @Override
        public String getRetryInfo() {
            return metricsMap.get("retry_info");
        }
    }

    /**
     * Made only when responseMap is non-null, so its getters can read the map without a null
     * check.
     */
    private final class MapResponseInfo extends UrlResponseInfo {
        @Override
        public List<String> getUrlChain() {
            return list(responseMap, "url_chain");
        }

        @Override
        public String getNegotiatedProtocol() {
            return responseMap.get("protocol");
        }

        @Override
        public String getProxyServer() {
            return responseMap.get("proxy");
        }

        @Override
        public boolean wasCached() {
            // Uses the same "1" or "true" test as MapMetrics.flag.
            return "1".equals(responseMap.get("cached")) || "true".equals(responseMap.get("cached"));
        }
    }
}
