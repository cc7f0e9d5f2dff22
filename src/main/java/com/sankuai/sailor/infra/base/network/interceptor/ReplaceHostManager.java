/*
 * Rewrites outgoing request URLs so that configured hosts are swapped for a host looked up per
 * region, for both the Rx and OkHttp request pipelines. On first use, resolveReplaceHost loads a
 * JSON rule set, and parseReplaceConfig expands it into the shared region_host to lookup-key map.
 * Each request's host is then checked against that map, and the replacement host is fetched
 * through CompassUtil.getPlatformHost and kept in replacedHostCache. Both interceptors send the
 * rewritten request with an originHost header and report the outcome. All reporting is sampled
 * through shouldSample.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.alvotia.internal.DnsEventHandler;
import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.titans.protocol.utils.CompassUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * 实现域名替换场景，通过调用Compass服务，获取对应的目标替换域名
 */
public final class ReplaceHostManager {

    /**
     * 域名到CompassKey的映射，Key为 Region + Host
     * Value：Compass Platform Key
     */
    public static final ConcurrentHashMap<String, String> hostToCompassKey = new ConcurrentHashMap<>();

    /**
     * 动态替换后的域名缓存，Key为 Region + Host， Value：Compass的替换域名返回值
     */
    public static final ConcurrentHashMap<String, String> replacedHostCache = new ConcurrentHashMap<>();

    /**
     * Becomes non-null only after a non-empty config has been parsed, and that marks
     * initialisation as done; an empty or missing config leaves it null, so every later call tries
     * loading again.
     */
    public static volatile JSONObject replaceHostConfig;
    /**
     * Written only by parseReplaceConfig, defaulting to false when the "enable" key is absent, so
     * replacement stays off until a config turns it on.
     */
    public static volatile boolean enabled;
    /**
     * Probability used by shouldSample for every report; volatile because parseReplaceConfig may
     * rewrite it while request threads read it.
     */
    public static volatile double sampleRate = 0.0001;

    /**
     * Returns null whenever nothing should change, otherwise a map with newUrl, newHost,
     * originUrl, originHost and region that both interceptors and the reporters consume.
     */
    public static HashMap resolveReplaceHost(String originUrl) {
        String originHost = extractHost(originUrl);
        if (TextUtils.isEmpty(originHost)) {
            // 无法获取域名时，停止后续处理
            reportReplaceException("obtainHost error, originUrl is " + originUrl);
            return null;
        }

        // 首次执行，需要获取配置
        if (replaceHostConfig == null) {
            // Double-checked locking on the class, so only one thread parses the config while the
            // volatile field publishes the finished result.
            synchronized (ReplaceHostManager.class) {
                if (replaceHostConfig == null) {
                    // 从Horn配置，完成初始化
                    JSONObject configObject = HornConfigManager.getInstance().getHostReplaceConfig();

                    if (configObject != null && configObject.length() > 0) {
                        parseReplaceConfig(configObject);
                        replaceHostConfig = configObject;
                    } else {
                        reportReplaceException("ReplaceHostConfig is NULL");
                    }
                }
            }
        }

        // 用于请求Compass的Region信息获取
        String region = null;

        // Region may stay null, giving lookup keys such as "null_a.example" that match only if a
        // rule lists "null" as a region.
        if (CompassUtil.getCompassInfo() != null) {
            region = CompassUtil.getCompassInfo().getRegion();
        }

        boolean needReplace = false;
        if (replaceHostConfig != null) {
            // 域名替换特性开关
            if (enabled && !hostToCompassKey.isEmpty()) {
                needReplace = hostToCompassKey.containsKey(buildCacheKey(region, originHost));
            }
        }

        if (!needReplace) {
            return null;
        }

        String newHost = buildCacheKey(region, originHost);
        String replaceDomain = replacedHostCache.get(newHost);

        // 缓存为空或需要刷新时，重新从Compass获取替换域名
        if (TextUtils.isEmpty(replaceDomain) || CompassConfigManager.getInstance().isFeatureEnabled()) {
            String platformHost = CompassUtil.getPlatformHost(hostToCompassKey.get(newHost), null);
            if (TextUtils.isEmpty(platformHost)) {
                // With no platform host, the origin host is used, and the equality check below
                // then makes the method return null.
                replaceDomain = originHost;
            } else {
                replaceDomain = extractHost(platformHost);
                if (!TextUtils.isEmpty(replaceDomain)) {
                    // 缓存可用域名
                    replacedHostCache.put(newHost, replaceDomain);
                } else {
                    reportReplaceException("getReplaceDomain error, finalHost is null");
                }
            }
        }

        // 替换域名不为空 && 与原始域名不同，则进行域名的替换，进行后续处理
        if (!TextUtils.isEmpty(replaceDomain) && !replaceDomain.equals(originHost)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // String.replace swaps every occurrence of the host text, including any inside the
            // path or query.
            hashMap.put("newUrl", originUrl.replace(originHost, replaceDomain));
            hashMap.put("newHost", replaceDomain);
            hashMap.put("originUrl", originUrl);
            hashMap.put("originHost", originHost);
            hashMap.put("region", region);
            return hashMap;
        }
        return null;
    }

    /**
     * Copies the resolve map so that adding networkCode does not change the caller's map, then
     * sends it as a tagged "ReplaceHostEvent".
     */
    public static void reportReplaceResult(HashMap hashMap, int code) {
        if (!shouldSample()) {
            return;
        }
        HashMap<String, String> tags = new HashMap<>(hashMap);
        tags.put("networkCode", String.valueOf(code));
        ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("ReplaceHostEvent", tags);
    }


    public static RxReplaceHostInterceptor newRxInterceptor() {
        return new RxReplaceHostInterceptor();
    }

    public static ReplaceHostInterceptor newInterceptor() {
        return new ReplaceHostInterceptor();
    }

    /**
     * Joins region and host with an underscore, e.g. ("SG", "a.example") gives "SG_a.example"; the
     * same format is used when building the map and when looking it up.
     */
    public static String buildCacheKey(String region, String host) {
        return region + "_" + host;
    }

    /**
     * nextInt(10_000) yields 0 to 9999, and the test uses <=, so the default 0.0001 gives a
     * threshold of 1 and passes about 2 in 10,000 calls, while 1.0 always passes.
     */
    public static boolean shouldSample() {
        try {
            int random = ThreadLocalRandom.current().nextInt(10_000);
            if (random <= sampleRate * 10_000) {
                return true;
            }
        } catch (Exception e) {
            i.g("hitSample error", e);
            return false;
        }
        return false;
    }

    public static final class RxReplaceHostInterceptor implements RxInterceptor {
        @Override
        public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
            Request request = chain.request();
            HashMap replaceHostMap = resolveReplaceHost(request.N());
            if (replaceHostMap == null) {
                return chain.proceed2(request);
            }

            // 替换域地址
            Request newRequest = request.z()
                    .url(((String) replaceHostMap.get("newUrl")))
                    .addHeaders("originHost", (String) replaceHostMap.get("originHost")).build();
            // 后续异步回调中处理即可
            return chain.proceed2(newRequest)
                    .doOnNext(response -> reportReplaceResult(replaceHostMap, response.statusCode()))
                    .doOnError(new DnsEventHandler(replaceHostMap));

        }
    }

    public static final class ReplaceHostInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            HashMap replaceHostMap = resolveReplaceHost(request.url().toString());
            if (replaceHostMap == null) {
                return chain.proceed(request);
            }
            okhttp3.Request newRequest = request.newBuilder()
                    .url(((String) replaceHostMap.get("newUrl")))
                    .addHeader("originHost", (String) replaceHostMap.get("originHost")).build();

            // If proceed throws, the exception propagates and no result is reported.
            okhttp3.Response response = chain.proceed(newRequest);
            // 记录结果
            reportReplaceResult(replaceHostMap, response.code());
            return response;
        }
    }

    public static String extractHost(String fullUrl) {
        // URL 初始化时，要求必须有协议头，这里单独补上
        String url = fullUrl;
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            URL urlObj = new URL(url);
            return urlObj.getHost();
        } catch (Exception e) {
            reportReplaceException("obtainHost error, url is " + url + ", exception is " + e.getMessage());
            return null;
        }
    }

    /**
     * Expands each rule into one map entry per host and region pair, so 2 hosts and 3 regions add
     * 6 keys that all point to the rule's compassKey. A later rule overwrites the same key from an
     * earlier one.
     */
    public static void parseReplaceConfig(JSONObject hostReplaceConfig) {
        try {
            enabled = hostReplaceConfig.optBoolean("enable", false);
            sampleRate = hostReplaceConfig.optDouble("sampleRate", 0.0001);
            JSONArray ruleArray = hostReplaceConfig.optJSONArray("matchRuleList");

            if (ruleArray == null) {
                return;
            }

            for (int i = 0; i < ruleArray.length(); i++) {
                JSONObject ruleJson = ruleArray.getJSONObject(i);
                String platformKey = ruleJson.optString("compassKey");
                JSONArray supportRegionArray = ruleJson.optJSONArray("supportRegion");
                JSONArray matchHostArray = ruleJson.optJSONArray("matchHost");

                if (supportRegionArray != null && matchHostArray != null) {
                    // 注意性能开销，内部为 m x n 次循环
                    for (int j = 0; j < matchHostArray.length(); j++) {
                        for (int k = 0; k < supportRegionArray.length(); k++) {
                            String host = matchHostArray.optString(j);
                            String key = buildCacheKey(supportRegionArray.optString(k), host);
                            hostToCompassKey.put(key, platformKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            i.g("parseRuleList error", e);
        }
    }

    /**
     * 上报域名替换异常
     */
    public static void reportReplaceException(String msg) {
        if (!shouldSample()) {
            return;
        }
        HashMap<String, String> tags = new HashMap<>();
        tags.put("msg", msg);
        // Region here comes from CompassUtils.getRegion(), not the CompassUtil info used in
        // resolveReplaceHost.
        tags.put("region", CompassUtils.getRegion());
        ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("ReplaceHostException", tags);
    }

}
