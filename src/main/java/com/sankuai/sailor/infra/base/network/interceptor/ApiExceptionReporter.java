/*
 * Checks API response bodies against configured rules and counts a monitor event when a watched
 * JSON field holds a flagged value. Both the OkHttp and nvnetwork interceptors first call
 * initMonitorOnce. findCheckRule then picks a rule by URL path or full URL, and
 * reportAbnormalValues reads the rule's JSONPath and compares the matches to the rule's values.
 * The rule map and the monitor are static state shared by both paths: the map is built lazily and
 * dropped whenever the common config changes. Errors during checking are logged and never alter
 * the response returned to the caller.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.horn.commonConfig.ApiExceptionReportConfig;
import com.sankuai.sailor.infra.base.horn.commonConfig.ApiExceptionReportConfig.ApiCheckRule;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.base.network.util.ResponseDecoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * API 异常数据上报拦截器
 * <p>
 * 兼容 OKHttp/NVNetwork 两种请求
 * 在接口返回后拦截并解析数据，符合条件的数据上报监控(SailorMonitorReporter)
 * <p>
 * OK: 指 okhttp 网络请求
 * NV: 指 nvnetwork 网络请求
 */
public final class ApiExceptionReporter {

    /**
     * Set once the config is ready and the monitor is built; until then each intercepted request
     * retries initMonitorOnce.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Rule cache keyed by ApiCheckRule.api: null means it is rebuilt on the next findCheckRule
     * call, and an empty map means there are no usable rules.
     */
    public static HashMap<String, ApiCheckRule> apiCheckRules = null;
    // 监控
    @SuppressLint("StaticFieldLeak")
    public static SailorMonitorReporter monitor;

    /**
     * Does nothing until InfraCommonConfigManager reports initialized, so monitor stays null
     * before that and hits are only logged. The first call after that point subscribes to config
     * changes and creates the monitor.
     */
    public static void initMonitorOnce() {
        if (!initialized.get() && InfraCommonConfigManager.getInstance().isInitialized()) {
            initialized.set(true);
            // The cache is cleared rather than rebuilt here, so new rules are read lazily by the
            // next request that looks one up.
            InfraCommonConfigManager.observeConfig()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // 规则发生变更，重置缓存
                            apiCheckRules = null;
                        }
                    });
            final Application application = InfraCommonConfigManager.getInstance().getApplication();
            int appId = BaselineState.getProps().appProps().appId();
            monitor = new SailorMonitorReporter(application, appId);
        }
    }

    public static ApiCheckRule findCheckRule(String url) {
        if (apiCheckRules == null) {
            HashMap<String, ApiCheckRule> rules = new HashMap<>();
            ApiExceptionReportConfig config = (ApiExceptionReportConfig) InfraCommonConfigManager.getConfig(
                    "apiExceptionReport", ApiExceptionReportConfig.class, null);
            if (config != null && !CollectionUtils2.isEmpty(config.apiCheckRules)) {
                for (ApiCheckRule item : config.apiCheckRules) {
                    // Incomplete rules are dropped here, so every cached rule has an api, a
                    // jsonPath and at least one value; when two rules share an api, the later one
                    // wins.
                    if (TextUtils.isEmpty(item.api) || TextUtils.isEmpty(item.jsonPath) || CollectionUtils2.isEmpty(item.value)) {
                        continue;
                    }
                    rules.put(item.api, item);
                }
            }
            // An empty map is cached too, so a missing config is not read again until a config
            // change clears the cache.
            apiCheckRules = rules;
        }
        if (apiCheckRules == null || apiCheckRules.isEmpty()) {
            return null;
        }
        String[] paths = splitUrl(url);
        if (paths == null || paths.length != 2) {
            return null;
        }
        // The path key is tried first, so a path rule beats a full-URL rule for the same request.
        // paths[0] is null when the URL has no path, and it never matches because cached keys are
        // non-empty.
        ApiCheckRule rule = apiCheckRules.get(paths[0]);
        if (rule != null) {
            return rule;
        }
        rule = apiCheckRules.get(paths[1]);
        if (rule != null) {
            return rule;
        }
        return null;
    }

    /**
     * 返回 {路径, 去掉参数的完整 url}，路径取不到时为 null
     */
    private static String[] splitUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Decoding happens first, so percent-encoded paths compare equal to the plain keys in the
        // rules.
        url = Uri.decode(url);
        // url 不要带参数
        int pos = url.lastIndexOf('?');
        // The pos > 0 test leaves a URL that starts with '?' intact.
        if (pos > 0) {
            url = url.substring(0, pos);
        }
        String hostPath = null, path = null;
        pos = url.indexOf("://");
        // Without a scheme separator, path stays null and only the full URL can match.
        if (pos > 0 && pos < url.length() - 1) {
            hostPath = url.substring(pos + 3);

            pos = hostPath.indexOf("/");
            if (pos < 0 || pos >= hostPath.length() - 1) {
                // 只有 host，没有路径
                hostPath = null;
            } else {
                path = hostPath.substring(pos);
            }
        }
        return new String[]{path, url};
    }

    /**
     * nvnetwork path. The raw body is decoded by ResponseDecoder using the Content-Encoding header
     * and UTF-8 before matching. An empty body, empty decoded text or any exception ends the check
     * without a report.
     */
    public static void checkResponse(String url, HttpResponse2 response, ApiCheckRule rule) {
        if (TextUtils.isEmpty(url) || response == null) {
            return;
        }
        try {
            byte[] responseData = response.result();
            if (responseData == null || responseData.length == 0) {
                return;
            }
            String contentType = (String) response.headers().get("Content-Encoding");
            String json = ResponseDecoder.decode(responseData, StandardCharsets.UTF_8, contentType);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            reportAbnormalValues(url, json, rule);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("InvalidApiDataInterceptor", "checkResponse error: " + e.getMessage(), e);
        }
    }

    public static void reportAbnormalValues(String url, String json, ApiCheckRule rule) {
        String jsonPath = rule.jsonPath;
        List<Object> matchedValues = null;
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(jsonPath)) {
            try {
                // Rules may write [] to mean every array element; it becomes the JsonPath
                // wildcard, so data.items[].code reads each item's code as a list.
                jsonPath = jsonPath.replace("[]", "[*]");
                final Object node = com.jayway.jsonpath.JsonPath.parse(json).read(jsonPath);
                // A list result is checked element by element, and a single value is wrapped so
                // both shapes share the loop below. If parsing or reading throws, matchedValues
                // stays null.
                if (node instanceof List) {
                    matchedValues = (List<Object>) node;
                } else {
                    matchedValues = new ArrayList<>();
                    matchedValues.add(node);
                }
            } catch (Exception e) {
                TunnelLogger.logMessageWithThrowable("InvalidApiDataInterceptor", "extractValuesByJsonPath error, jsonPath: " + jsonPath, e);
            }
        }
        boolean shouldReport = false;
        // A rule with no values never reports.
        if (rule.value != null && !rule.value.isEmpty()) {
            if (matchedValues != null) {
                for (Object value : matchedValues) {
                    for (String v : rule.value) {
                        try {
                            // A null, "null" or "undefined" rule value (the words in any case)
                            // matches only JSON nulls.
                            if ("null".equalsIgnoreCase(v) || "undefined".equalsIgnoreCase(v) || v == null) {
                                // 规则值表示空，只匹配空值
                                if (value == null) {
                                    shouldReport = true;
                                    break;
                                }
                                continue;
                            }
                            if (value == null) {
                                continue;// 非空规则值，跳过空值
                            }
                            if (value instanceof Number) {
                                Number number = (Number) value;
                                // Numbers compare as doubles when the rule value has a dot and as
                                // truncated longs otherwise. So rule "2" matches 2 and 2.7, while
                                // rule "2.0" matches 2 and 2.0 but not 2.7. A non-numeric rule
                                // value throws NumberFormatException and counts as no match.
                                if (v.contains(".") ? number.doubleValue() == Double.parseDouble(v)
                                        : number.longValue() == Long.parseLong(v)) {
                                    shouldReport = true;
                                    break;
                                }
                            } else if (value instanceof Boolean) {
                                // Booleans match case-insensitively, so rule "TRUE" matches true.
                                if (("" + value).equalsIgnoreCase(v)) {
                                    shouldReport = true;
                                    break;
                                }
                            } else if ((value + "").equals(v)) {
                                shouldReport = true;
                                break;
                            }
                        } catch (NumberFormatException e) {
                            // 规则值不是数字，视为不匹配
                        }
                    }
                    // Stops at the first matched value; one report covers the whole response.
                    if (shouldReport) {
                        break;
                    }
                }
            } else {
                // When the path could not be read, the field counts as absent, and a report
                // happens only if the rule lists a null-like value.
                shouldReport = rule.value.contains(null) || rule.value.contains("null") || rule.value.contains("undefined");
            }
        }
        if (shouldReport) {
            TunnelLogger.logRawTagged("InvalidApiDataInterceptor", "triggerReport - url: " + url + ", api: " + rule.api +
                    ", jsonPath: " + rule.jsonPath + ", matchedValues: " + matchedValues);
            HashMap<String, String> tags = new HashMap<>();
            tags.put("api", rule.api);
            tags.put("apiUrl", url);
            tags.put("jsonPath", rule.jsonPath);
            // The tag holds every matched value, e.g. [0, 3], or null when the path was
            // unreadable.
            tags.put("abnormalValue", String.valueOf(matchedValues));
            // Until initMonitorOnce has succeeded, only the log line above records the hit.
            if (monitor != null) {
                monitor.countEventWithTags("slApiExceptionReport", tags);
            }
            BaselineState.getBuild();
        }
    }

    /**
     * RX 网络请求异常数据检测
     */
    public static RxApiCheckInterceptor createRxInterceptor() {
        return new RxApiCheckInterceptor();
    }

    /**
     * OKHttp 网络请求异常数据检测
     */
    public static OkHttpApiCheckInterceptor createOkHttpInterceptor() {
        return new OkHttpApiCheckInterceptor();
    }

    public static final class RxApiCheckInterceptor implements RxInterceptor {
        @Override
        public Observable<HttpResponse2> intercept(Chain chain) {
            initMonitorOnce();
            final Request request = chain.request();
            // The check runs inside map, so each emitted response passes through
            // NvApiCheckFunction and comes out unchanged.
            return chain.proceed2(request).map(new NvApiCheckFunction(request));
        }
    }

    public static final class OkHttpApiCheckInterceptor implements Interceptor {
        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            initMonitorOnce();
            okhttp3.Request request = chain.request();
            // The request proceeds before any checking. Errors from proceed propagate, while
            // errors in the check are only logged.
            okhttp3.Response response = chain.proceed(request);
            try {
                String apiUrl = request.url() + "";
                ApiCheckRule rule = findCheckRule(apiUrl);
                if (rule != null && !TextUtils.isEmpty(apiUrl) && response != null) {
                    try {
                        // peek 读取，不消费返回给调用方的 body
                        String json = response.body() != null ? response.peekBody(Long.MAX_VALUE).string() : null;
                        if (!TextUtils.isEmpty(json)) {
                            reportAbnormalValues(apiUrl, json, rule);
                        }
                    } catch (Exception e) {
                        TunnelLogger.logMessageWithThrowable("InvalidApiDataInterceptor", "checkResponse error: " + e.getMessage(), e);
                    }
                }
            } catch (Exception e) {
                TunnelLogger.logMessageWithThrowable("InvalidApiDataInterceptor", "OK checkResponse error: " + e.getMessage(), e);
            }
            return response;
        }
    }

}
