/*
 * Attaches Cronet and OkHttp request metrics to the current RequestContext and sends sampled
 * Cronet event logs. At interception time, attachRequestMetrics writes the tunnel name, a timing
 * JSON under metricx_detail, and a metricx_extra map whose nested cronet_extra map holds
 * per-request values; attachOkHttpMetrics writes a simpler metricx_extra for the OkHttp path. When
 * a Cronet request has no finish info yet, its context is parked in pendingContexts keyed by URL.
 * When finish info arrives, reportRequestFinished takes the context back out and fills the same
 * maps. fillTimingMetrics and fillRequestMetrics do the field extraction at both moments.
 */
package com.meituan.cronet.report;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.cronet.CronetManager;
import com.meituan.cronet.config.CronetConfigManager;
import com.meituan.cronet.nativec.CronetCRequestFinishInfo;
import com.meituan.cronet.request.CronetRequest;
import com.meituan.cronet.util.CronetFormatUtils;
import com.meituan.cronet.util.CronetLogger;
import com.meituan.metrics.util.RequestContext;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

import org.chromium.meituan.net.NetworkException;
import org.chromium.meituan.net.RequestFinishedInfo;
import org.chromium.meituan.net.UrlResponseInfo;
import org.json.JSONException;
import org.json.JSONObject;

public final class CronetReporter {
    public static final Random random;
    /**
     * Contexts awaiting finish info, keyed by the URL string passed to attachRequestMetrics. An
     * entry leaves only when reportRequestFinished gets a finish-info URL whose toString equals
     * that key, and a later request with the same URL replaces the earlier entry.
     */
    public static final ConcurrentHashMap<String, RequestContext> pendingContexts;

    /**
     * Records the elapsed time between successive laps.
     */
    public static final class LapTimer {
        /**
         * Start of the next lap; it is set at construction, so the first lap measures from when
         * the timer was created.
         */
        public long lastTime = System.currentTimeMillis();
        public final ArrayList laps = new ArrayList();

        public final void lap() {
            long curTime = System.currentTimeMillis();
            // Example: created at 1000 ms, a lap at 1250 adds 250 and a lap at 1300 adds 50; laps
            // stay in call order.
            this.laps.add(curTime - this.lastTime);
            this.lastTime = curTime;
        }
    }

    static {
        pendingContexts = new ConcurrentHashMap<String, RequestContext>();
        random = new Random();
    }

    public static void logCronetEvent(String cronetKey, Object... objects) {
        // Sampled out of 10000 according to the configured rate.
        try {
            int sampleRate = CronetConfigManager.getSamplingRate();
            // nextInt(10000) gives 0 to 9999, so the event is kept only when the draw is below the
            // rate: 500 keeps about 5%, 0 drops every event and 10000 or more keeps all. A failure
            // reading the rate also drops the event.
            if (random.nextInt(10000) >= sampleRate) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        ConcurrentHashMap<String, Object> optional = new ConcurrentHashMap<>();
        optional.put("cronet_key", cronetKey);
        // The formatted args become the log body and the key travels as an optional field, so one
        // tag carries many event kinds.
        Babel.logRT(new Log.Builder(CronetLogger.formatArgs(objects).toString()).optional(optional).tag("cronet_tag").reportChannel("babel-general").lv4LocalStatus(true).newLogStatus(true).build());
    }

    /**
     * Returns -1 for a missing timestamp, so phases that never happened still get a numeric value
     * distinct from any real epoch time.
     */
    public static long dateToMillis(Date date) {
        if (date == null) {
            return -1L;
        }
        return date.getTime();
    }

    /**
     * Called at interception time with start as the millis taken before interception; the
     * interceptor time runs from it to now. initState, quicAb and dolpnetState are stored as
     * given. Any error is logged and swallowed, so collecting metrics never fails the request.
     */
    public static void attachRequestMetrics(long start, CronetRequest cronetRequest, String originalUrl, RetryState retryState, int initState, int quicAb, int dolpnetState, boolean streaming) {
        try {
            RequestContext requestContext = RequestContext.get();
            // With no current context there is nowhere to attach anything, and the request is not
            // parked for later either.
            if (requestContext == null) {
                return;
            }
            Map<String, Object> contextData = requestContext.getData();
            if (contextData != null) {
                contextData.put("cronet_interceptor_time", System.currentTimeMillis() - start);
                contextData.put("network_tunnel", "cronet");
                JSONObject metricxDetail;
                if (cronetRequest != null) {
                    RequestInfoWrapper wrapper = cronetRequest.getRequestInfo();
                    JSONObject jsonObject = new JSONObject();
                    if (wrapper != null) {
                        fillTimingMetrics(jsonObject, wrapper);
                    }
                    metricxDetail = jsonObject;
                } else {
                    metricxDetail = new JSONObject();
                }
                // The detail JSON is always replaced. It is empty when the request or its finish
                // info is absent, and reportRequestFinished later fills this same object.
                contextData.put("metricx_detail", metricxDetail);
                Map metricxExtra;
                // An existing metricx_extra is reused so values put by others survive;
                // fillExtraMetrics still replaces its cronet_extra.
                if (contextData.containsKey("metricx_extra")) {
                    metricxExtra = (Map) contextData.get("metricx_extra");
                } else {
                    metricxExtra = new ConcurrentHashMap();
                }
                fillExtraMetrics(metricxExtra, cronetRequest, originalUrl, retryState, initState, quicAb, dolpnetState, streaming);
                contextData.put("metricx_extra", metricxExtra);
            }
            // The request has not finished yet; keep the context until its finish info arrives.
            if (cronetRequest != null && cronetRequest.getRequestInfo() == null) {
                // The context is parked even when its data map was null.
                pendingContexts.put(originalUrl, requestContext);
            }
        } catch (Throwable th) {
            CronetLogger.logError(th);
        }
    }

    /**
     * Writes the protocol and per-phase durations into jsonObject from the finish info; with no
     * finish info nothing changes. A JSONException is logged, and the fields written before it
     * stay.
     */
    public static void fillTimingMetrics(JSONObject jsonObject, RequestInfoWrapper wrapper) {
        RequestFinishedInfo requestFinishedInfo = wrapper.getInfo();
        if (requestFinishedInfo != null) {
            try {
                UrlResponseInfo responseInfo = requestFinishedInfo.getResponseInfo();
                if (responseInfo != null) {
                    jsonObject.put("protocol", CronetFormatUtils.formatProtocol(responseInfo.getNegotiatedProtocol()));
                }
                RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
                if (metrics != null) {
                    jsonObject.put("dns_time", CronetFormatUtils.getDuration(metrics.getDnsStart(), metrics.getDnsEnd()));
                    jsonObject.put("conn_time", CronetFormatUtils.getDuration(metrics.getConnectStart(), metrics.getConnectEnd()));
                    jsonObject.put("tls_time", CronetFormatUtils.getDuration(metrics.getSslStart(), metrics.getSslEnd()));
                    jsonObject.put("request_time", CronetFormatUtils.getDuration(metrics.getSendingStart(), metrics.getSendingEnd()));
                    // This span runs from response start to request end, so it covers the body as
                    // well as the headers.
                    jsonObject.put("response_time", CronetFormatUtils.getDuration(metrics.getResponseStart(), metrics.getRequestEnd()));
                    jsonObject.put("ttfb_time", metrics.getTtfbMs());
                    jsonObject.put("reuse", metrics.getSocketReused());
                }
            } catch (JSONException e2) {
                CronetLogger.logError(e2);
            }
        }
    }


    /**
     * Splits the finish info into tags (identity and categorical fields such as host, ip, proxy)
     * and values (status, RTTs, timestamps). The callers pass metricx_extra as tags and its
     * cronet_extra as values. A null wrapper leaves both maps untouched; without finish info only
     * scheme and host are added.
     */
    public static void fillRequestMetrics(Map<String, Object> tags, Map<String, Object> values, RequestInfoWrapper wrapper) {
        if (wrapper != null) {
            URL url = wrapper.getUrl();
            if (url != null) {
                tags.put("scheme", url.getProtocol());
                tags.put("host", url.getHost());
            }
            RequestFinishedInfo requestFinishedInfo = wrapper.getInfo();
            if (requestFinishedInfo != null) {
                values.put("status", requestFinishedInfo.getFinishedReason());
                // The native finish-info type carries its own error code, and only a nonzero one
                // is kept; other types take the code from the exception, but only if it is a
                // NetworkException.
                if (requestFinishedInfo instanceof CronetCRequestFinishInfo) {
                    if (((CronetCRequestFinishInfo) requestFinishedInfo).getInternalErrorCode() != 0) {
                        tags.put("internal_error_code", ((CronetCRequestFinishInfo) requestFinishedInfo).getInternalErrorCode());
                    }
                } else if (requestFinishedInfo.getException() != null && (requestFinishedInfo.getException() instanceof NetworkException)) {
                    tags.put("internal_error_code", ((NetworkException) requestFinishedInfo.getException()).getCronetInternalErrorCode());
                }
                values.put("netStatus", requestFinishedInfo.getNetStatus());
                values.put("netStatusUptTime", System.currentTimeMillis());
                values.put("httpRtt", requestFinishedInfo.getHttpRttMs());
                values.put("tcpRtt", requestFinishedInfo.getTransportRttMs());
                values.put("throughPut", requestFinishedInfo.getDownstreamThroughputKbps());
                UrlResponseInfo responseInfo = requestFinishedInfo.getResponseInfo();
                if (responseInfo != null) {
                    // A null proxy and the string ":0" are both skipped.
                    if (responseInfo.getProxyServer() != null && !":0".equals(responseInfo.getProxyServer())) {
                        tags.put("proxy", responseInfo.getProxyServer());
                    }
                    // More than one URL in the chain means a redirect. At most the first 5 are
                    // stored, so a chain of 7 keeps entries 0 to 4. subList is a view of the
                    // chain, not a copy.
                    if (responseInfo.getUrlChain() != null && responseInfo.getUrlChain().size() > 1) {
                        tags.put("redirect", Boolean.TRUE);
                        tags.put("urlChain", responseInfo.getUrlChain().subList(0, Math.min(responseInfo.getUrlChain().size(), 5)));
                    }
                    tags.put("cached", responseInfo.wasCached());
                    if (responseInfo.getNegotiatedProtocol() != null) {
                        values.put("actual_protocol", responseInfo.getNegotiatedProtocol());
                    }
                }
                RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
                if (metrics != null) {
                    values.put("requestStep", metrics.getRequestStep());
                    if (!TextUtils.isEmpty(metrics.getRemoteIp())) {
                        tags.put("ip", metrics.getRemoteIp());
                    }
                    tags.put("dns_type", metrics.getDnsLookupType());
                    List dnsIpList = metrics.getDnsIpList();
                    if (dnsIpList != null && !dnsIpList.isEmpty()) {
                        tags.put("ipList", dnsIpList);
                    }
                    tags.put("connectTryNum", metrics.getConnectionTryNum());
                    tags.put("connectFailedNum", metrics.getConnectionFailedNum());
                    values.put("complexConnect", CronetConfigManager.isComplexConnectEnabled());
                    values.put("successConnectionIndex", metrics.getSuccessConnectionIndex());
                    if (metrics.getTlsVersion() > 0) {
                        tags.put("tlsVersion", CronetFormatUtils.formatTlsVersion(metrics.getTlsVersion()));
                    }
                    // quic_switch is always recorded; the three QUIC detail fields are recorded
                    // only while QUIC is enabled.
                    values.put("quic_switch", CronetConfigManager.isQuicEnabled() ? 1 : 0);
                    if (CronetConfigManager.isQuicEnabled()) {
                        values.put("is_zero_rtt", metrics.getZeroRtt());
                        values.put("quic_early_data_reason", metrics.getQuicEarlyDataReason());
                        values.put("alt_usage", metrics.getAlternateProtocolUsage());
                    }
                    // Each phase boundary goes through dateToMillis, so a phase that did not
                    // happen reads -1; the fields put as raw numbers keep whatever the metrics
                    // return.
                    values.put("dns_start", dateToMillis(metrics.getDnsStart()));
                    values.put("dns_end", dateToMillis(metrics.getDnsEnd()));
                    values.put("conn_start", dateToMillis(metrics.getConnectStart()));
                    values.put("conn_end", dateToMillis(metrics.getConnectEnd()));
                    values.put("ssl_start", dateToMillis(metrics.getSslStart()));
                    values.put("ssl_end", dateToMillis(metrics.getSslEnd()));
                    values.put("send_start", dateToMillis(metrics.getSendingStart()));
                    values.put("send_end", dateToMillis(metrics.getSendingEnd()));
                    values.put("recv_header_start", metrics.getReceiveHeaderStartMs());
                    values.put("recv_body_start", dateToMillis(metrics.getResponseStart()));
                    values.put("request_end", dateToMillis(metrics.getRequestEnd()));
                    values.put("socket_reused", metrics.getSocketReused());
                    values.put("cronet_init_start", metrics.getCronetInitStartTime());
                    values.put("cronet_init_end", metrics.getCronetInitEndTime());
                    values.put("last_network_change_time", metrics.getLastNetworkChangeTime());
                    values.put("last_app_state_change_time", metrics.getLastAppStateChangeTime());
                    values.put("start_net_type", metrics.getStartNetType());
                    values.put("cache_trans_start", metrics.getCacheTransStartTime());
                    values.put("network_trans_start", metrics.getNetworkTransStartTime());
                    values.put("create_stream_start", metrics.getCreateStreamStartTime());
                    values.put("create_stream_end", metrics.getCreateStreamEndTime());
                    values.put("net_error", metrics.getNetError());
                    values.put("has_upload", metrics.hasUpload());
                }
            }
        }
    }

    /**
     * Runs when finish info arrives. A context parked by attachRequestMetrics is used and then
     * removed. Otherwise, and only if config allows, the current context is used or a new one is
     * created, with metricx_extra and cronet_extra maps ensured. Errors, including a null URL from
     * the wrapper, are logged and swallowed.
     */
    public static void reportRequestFinished(RequestInfoWrapper wrapper) {
        try {
            RequestContext requestContext;
            if (pendingContexts.containsKey(wrapper.getUrl().toString())) {
                requestContext = pendingContexts.get(wrapper.getUrl().toString());
                pendingContexts.remove(wrapper.getUrl().toString());
            } else {
                if (CronetConfigManager.isCreateRequestContextEnabled()) {
                    RequestContext currentContext = RequestContext.get();
                    if (currentContext == null) {
                        requestContext = RequestContext.create();
                    } else {
                        requestContext = currentContext;
                    }
                    Map data = requestContext.getData();
                    Map metricxExtra = (Map) data.get("metricx_extra");
                    if (metricxExtra == null) {
                        metricxExtra = new ConcurrentHashMap();
                    }
                    if (((Map) metricxExtra.get("cronet_extra")) == null) {
                        metricxExtra.put("cronet_extra", new ConcurrentHashMap());
                    }
                    data.put("metricx_extra", metricxExtra);
                } else {
                    requestContext = null;
                }
            }
            if (requestContext != null) {
                Map contextData = requestContext.getData();
                JSONObject metricxDetail = (JSONObject) contextData.get("metricx_detail");
                // metricx_detail exists only if attachRequestMetrics ran on this context, so a
                // newly created context gets the extra maps but no timing JSON.
                if (metricxDetail != null) {
                    fillTimingMetrics(metricxDetail, wrapper);
                }
                Map metricxExtra = (Map) contextData.get("metricx_extra");
                if (metricxExtra != null) {
                    Map cronetExtra = (Map) metricxExtra.get("cronet_extra");
                    if (cronetExtra != null) {
                        fillRequestMetrics(metricxExtra, cronetExtra, wrapper);
                    }
                }
            }
        } catch (Throwable th) {
            CronetLogger.logError(th);
        }
    }

    /**
     * OkHttp counterpart of attachRequestMetrics: no request is parked, and metricx_extra is
     * replaced outright rather than merged, so earlier extra values are dropped.
     */
    public static void attachOkHttpMetrics(long start, Request request, String originalUrl, int initState, boolean cronetActive, boolean activeOk) {
        try {
            RequestContext requestContext = RequestContext.get();
            if (requestContext == null) {
                return;
            }
            Map<String, Object> contextData = requestContext.getData();
            if (contextData != null) {
                contextData.put("cronet_interceptor_time", System.currentTimeMillis() - start);
                contextData.put("network_tunnel", "okhttp3");
                ConcurrentHashMap<String, Object> result = new ConcurrentHashMap<>();
                if (request != null && request.url() != null) {
                    result.put("scheme", request.url().scheme());
                    result.put("host", request.url().host());
                }
                result.put("cronetInitState", initState);
                int i;
                // Encodes the state as follows: Cronet active and ok gives 3, active but not ok
                // gives 0, inactive gives 2.
                if (cronetActive) {
                    i = activeOk ? 3 : 0;
                } else {
                    i = 2;
                }
                result.put("cronetActiveOk3", i);
                if (originalUrl != null) {
                    result.put("originalUrl", originalUrl);
                }
                contextData.put("metricx_extra", result);
            }
        } catch (Throwable th) {
            CronetLogger.logError(th);
        }
    }

    /**
     * Builds a fresh cronet_extra map, replacing any earlier one, and fills it with request,
     * config and retry fields. Request-level fields come from cronetRequest when it is present;
     * the config flags and the given states always go into metricx_extra. extra is a
     * ConcurrentHashMap, so a null value makes the put throw; attachRequestMetrics catches that,
     * and the fields after it stay unset.
     */
    public static void fillExtraMetrics(Map metricxExtra, CronetRequest cronetRequest, String originalUrl, RetryState retryState, int initState, int quicAb, int dolpnetState, boolean streaming) {
        RequestFinishedInfo requestFinishedInfo;
        ConcurrentHashMap<String, Object> extra = new ConcurrentHashMap<>();
        metricxExtra.put("cronet_extra", extra);
        String str = null;
        if (cronetRequest != null) {
            extra.put("requestNetworkType", CronetFormatUtils.formatNetworkType(cronetRequest.getNetworkType()));
            // The lap list is stored without copying, so laps added later show up in the map.
            extra.put("timeArray", cronetRequest.getLapTimer().laps);
            RequestInfoWrapper wrapper = cronetRequest.getRequestInfo();
            if (wrapper != null) {
                requestFinishedInfo = wrapper.getInfo();
            } else {
                requestFinishedInfo = null;
            }
            fillRequestMetrics(metricxExtra, extra, wrapper);
        } else {
            requestFinishedInfo = null;
        }
        metricxExtra.put("cronetInitState", initState);
        metricxExtra.put("dolpnet", dolpnetState);
        metricxExtra.put("quicAb", quicAb);
        metricxExtra.put("altsvc", CronetConfigManager.isFakeAltSvcEnabled());
        metricxExtra.put("streaming", streaming);

        if (originalUrl != null) {
            metricxExtra.put("originalUrl", originalUrl);
        }
        extra.put("enableRetry", CronetConfigManager.isRetryEnabled());
        HashMap retryInfoMap;
        // Native retry info wins when present; without it, parseRetryInfo receives null.
        if (requestFinishedInfo == null || requestFinishedInfo.getMetrics() == null || requestFinishedInfo.getMetrics().getRetryInfo() == null) {
            retryInfoMap = CronetFormatUtils.parseRetryInfo(str);
        } else {
            retryInfoMap = CronetFormatUtils.parseRetryInfo(requestFinishedInfo.getMetrics().getRetryInfo());
        }

        // A non-empty parse result ends the method here, so the retryState fields are reported
        // only when there is no native retry info; on that path retryState must be non-null.
        if (!retryInfoMap.isEmpty()) {
            extra.put("retryInfo", retryInfoMap);
            return;
        }
        extra.put("retryStrategy", retryState.getRetryStrategy());
        // The first error code and time periods are reported only once a retry strategy above 0
        // was set.
        if (retryState.getRetryStrategy() > 0) {
            extra.put("firstErrorCode", retryState.getFirstErrorCode());
            extra.put("firstTimePeriod", retryState.getTimePeriods());
        }
    }

    public static void recordRequest(CronetRequest cronetRequest, Request okRequest) throws IOException {
        CronetManager.getInstance().getClass();
    }
}
