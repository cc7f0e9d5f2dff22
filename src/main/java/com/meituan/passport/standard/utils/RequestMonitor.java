/*
 * Builds tag maps for passport network monitoring events and passes them to MonitorReporter. Most
 * methods sample first: a draw from random.nextInt(100000) must fall below a configured limit, so
 * a limit of 500 lets about 0.5% of calls through. The sampled-time methods also convert that
 * limit with StdMonitorHornUtils.toRatio and report it as the sampling rate. URL reports cut the
 * URL down to host and path through buildUrlTags. reportUriParseNull is not sampled.
 */
package com.meituan.passport.standard.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.concurrent.futures.a_2;

import com.dianping.nvnetwork.Request;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Headers;

public final class RequestMonitor {
    /**
     * Exclusive bound of the sampling draw. A limit of 100000 or more lets every call through, and
     * a limit of 0 or less lets none through.
     */
    private static final int RANDOM_MAX = 100000;
    /**
     * Placeholder tag value used when a URL, header or status is missing.
     */
    private static final String FIELD_NULL = "无";
    private static final String COLLECTOR_TYPE_PLATFORM = "平台网络库";
    private static final String BUSINESS_VERSION_1 = "1";

    /**
     * One Random shared by every sampling draw in this class.
     */
    public static final Random random = new Random();//采样

    public static void reportLogout(String url, String code, String networkType) {
        int sampling = StdMonitorHornUtils.getLogoutLimit();
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        HashMap tags = a_2.a("code", code, "URL", url);
        tags.put("networkType", networkType);
        // The same map serves as tags and optionalTags, so the $sr entry added by
        // reportWithSampling also appears in the serialized message.
        HashMap optionTags = tags;
        double samplingRate = StdMonitorHornUtils.toRatio(sampling);
        MonitorReporter.reportWithSampling("biz_passport_std_logout", tags, 1.0, optionTags, samplingRate);
    }

    public static void reportResponseUrl(@Nullable Request request,
                                         @Nullable okhttp3.Request oRequest,
                                         boolean handle, String mtcpStatus) {
        int sampling = StdMonitorHornUtils.getResponseUrlLimit();
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        String anchor;
        // Uses request when it is present, then the okhttp request's URL, and otherwise the
        // placeholder.
        if (request != null) {
            anchor = request.N();
        } else if (oRequest != null) {
            anchor = oRequest.url().toString();
        } else {
            anchor = FIELD_NULL;
        }
        String mtcpVersion = null;
        // The mtcp-version header is read from the same request chosen above. A missing or empty
        // header becomes the placeholder.
        if (request != null) {
            Map<String, String> tHeaders = request.n();
            if (tHeaders != null) {
                mtcpVersion = tHeaders.get("mtcp-version");
            }
        } else if (oRequest != null) {
            Headers oHeaders = oRequest.headers();
            if (oHeaders != null) {
                mtcpVersion = oHeaders.get("mtcp-version");
            }
        }
        if (TextUtils.isEmpty(mtcpVersion)) {
            mtcpVersion = FIELD_NULL;
        }
        HashMap tags = buildUrlTags(anchor, mtcpVersion);
        // A status of "-999" is reported as the placeholder instead of its raw value.
        if (TextUtils.equals("-999", mtcpStatus)) {
            tags.put("mtcpStatus", FIELD_NULL);
        } else {
            tags.put("mtcpStatus", mtcpStatus);
        }
        // Sends 1 when handled and 0 when not. Raptor is always enabled here and no $sr tag is
        // added, although the call was sampled.
        MonitorReporter.reportRaptor(handle ? 1.0 : 0.0, "biz_passport_std_response_url", tags, tags, false);
    }

    public static void reportResponsePluginTime(String collectorType, double costTime, boolean handle, String networkType) {
        int sampling;
        // Handled and unhandled calls use separate sampling limits.
        if (handle) {
            sampling = StdMonitorHornUtils.getResponseHitTime();
        } else {
            sampling = StdMonitorHornUtils.getResponseNotHitTime();
        }
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        // Here the handle tag holds the collectorType string, while reportPluginTime puts the
        // boolean itself into this tag.
        HashMap tags = a_2.a("type", COLLECTOR_TYPE_PLATFORM, "handle", collectorType);
        tags.put("networkType", networkType);
        tags.put("businessVersion", BUSINESS_VERSION_1);
        HashMap optionTags = tags;
        double samplingRate = StdMonitorHornUtils.toRatio(sampling);
        MonitorReporter.reportWithSampling("biz_passport_std_response_plugin_time", tags, costTime, optionTags, samplingRate);
    }

    /**
     * longMonitorStartTime must be a SystemClock.currentThreadTimeMillis reading taken on this
     * same thread, because the CPU-time metric subtracts it from the current thread's CPU time.
     */
    public static void reportPluginTime(boolean handle, double costTime, String networkType, String logPoint, long longMonitorStartTime) {
        int sampling;
        if (handle) {
            sampling = StdMonitorHornUtils.getRequestHitTime();
        } else {
            sampling = StdMonitorHornUtils.getRequestNotHitTime();
        }
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        HashMap tags = new HashMap();

        tags.put("type", COLLECTOR_TYPE_PLATFORM);
        tags.put("handle", handle);
        tags.put("networkType", networkType);
        tags.put("businessVersion", BUSINESS_VERSION_1);
        tags.put("logPoint", logPoint);

        double samplingRate = StdMonitorHornUtils.toRatio(sampling);
        // The same tags map is reused for all three metrics, so each one carries the same $sr
        // value.
        MonitorReporter.reportWithSampling("biz_passport_std_request_plugin_time", tags, costTime, tags, samplingRate);
        // When this switch is on, only the plugin-time metric above is sent.
        if (StdMonitorHornUtils.isTimeV2V3ReportDisabled()) {
            return;
        }

        // The value is 1 when costTime is 5 or less and 0 when it is above 5. For example, 7.2
        // gives 0 and 5.0 gives 1.
        int bigTimePoints = costTime > 5 ? 0 : 1;

        MonitorReporter.reportWithSampling("biz_passport_std_request_plugin_time_more_than_5", tags, bigTimePoints, tags, samplingRate);

        // Result is in milliseconds of thread CPU time since longMonitorStartTime.
        double costCpuTime = (SystemClock.currentThreadTimeMillis() - longMonitorStartTime);

        MonitorReporter.reportWithSampling("biz_passport_std_request_plugin_cpu_time", tags, costCpuTime, tags, samplingRate);
    }

    public static void reportRequestOversize(int code, String url, String networkType) {
        int sampling = StdMonitorHornUtils.getRequestOversize();
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        HashMap map = new HashMap();
        androidx.viewpager.widget.a_2.b(code, "code", "URL", url, map);
        map.put("networkType", networkType);
        HashMap optionTags = map;
        double samplingRate = StdMonitorHornUtils.toRatio(sampling);
        MonitorReporter.reportWithSampling("biz_passport_std_request_oversize", map, 1.0, optionTags, samplingRate);
    }

    /**
     * Sent on every call, with no sampling and raptor always enabled.
     */
    public static void reportUriParseNull(String responseString, String parseNullSource, String exceptionMsg) {
        HashMap tags = a_2.a("URL", responseString, "parseNullSource", parseNullSource);
        tags.put("exceptionMsg", exceptionMsg);
        HashMap optionTags = tags;
        MonitorReporter.reportRaptor(1.0, "biz_passport_std_request_uri_parse_null", tags, optionTags, false);
    }

    public static void reportRequestUrl(@Nullable Request request,@Nullable okhttp3.Request oRequest, boolean handle) {
        int sampling = StdMonitorHornUtils.getRequestUrlLimit();
        if (random.nextInt(RANDOM_MAX) >= sampling) {
            return;
        }
        String anchor;
        if (request != null) {
            anchor = request.N();
        } else if (oRequest != null) {
            anchor = oRequest.url().toString();
        } else {
            anchor = FIELD_NULL;
        }
        // Unlike reportResponseUrl, the mtcpVersion tag is fixed to "1" here and is not read from
        // headers.
        HashMap tags = buildUrlTags(anchor, BUSINESS_VERSION_1);
        MonitorReporter.reportRaptor(handle ? 1.0 : 0.0, "biz_passport_std_request_url", tags, tags, false);
    }

    public static HashMap buildUrlTags(String responseString, String mtcpVersion) {
        HashMap tags = new HashMap();
        String host;
        String path;
        URI uri = PassportUtils.parseUri(responseString);
        if (uri != null) {
            host = uri.getHost();
            path = uri.getPath();
        } else {
            host = FIELD_NULL;
            path = FIELD_NULL;
        }
        tags.put("host", host);
        tags.put("path", path);
        tags.put("mtcpVersion", mtcpVersion);
        return tags;
    }
}
