/*
 * Upgrades plain-http OkHttp requests to https when the Horn force-https config allows the host,
 * marks each rewritten request with the header force2https: 1, and reports a sampled monitor event
 * for every plain-http request it handles while the config is present. A host is upgraded only
 * when it matches no blackList entry and either the first whiteList entry is "*" or some whiteList
 * entry is a substring of it. HTTPS requests, and all requests while the config is absent, pass
 * through untouched.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

public final class Force2HttpsInterceptor implements Interceptor {
    /**
     * Loaded on the first plain-http request and reused after that; while it is null, the lookup
     * repeats on each request.
     */
    public JSONObject config;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        if (oldUrl.isHttps()) {
            // 原始请求就是 https 不用处理
            return chain.proceed(request);
        }

        if (config == null) {
            config = HornConfigManager.getInstance().getForceHttpsConfig();
        }
        if (config == null) {
            // 没有开关控制直接放行
            return chain.proceed(request);
        }
        boolean isForce2Https = false;
        String host = oldUrl.host();
        try {
            // 是否在黑名单里
            boolean inBlackList = false;
            // Matching is by substring, so the entry example.com also matches api.example.com. A
            // missing blackList or whiteList key throws, and the request stays on http.
            JSONArray blackList = config.getJSONArray("blackList");
            for (int i = 0; i < blackList.length(); i++) {
                if (host.contains(blackList.getString(i))) {
                    // 在黑名单里
                    inBlackList = true;
                    break;
                }
            }
            if (!inBlackList) {
                // 不在黑名单才判断是否在白名单
                JSONArray whiteList = config.getJSONArray("whiteList");
                for (int i = 0; i < whiteList.length(); i++) {
                    // "*" acts as a wildcard only when it is the first whiteList entry.
                    if (i == 0 && "*".equals(whiteList.getString(i))) {
                        isForce2Https = true;
                        break;
                    }
                    if (host.contains(whiteList.getString(i))) {
                        isForce2Https = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("isForce2Https error", e);
            isForce2Https = false;
        }
        if (isForce2Https) {
            HttpUrl.Builder builder = oldUrl.newBuilder();
            builder.scheme("https");
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("force2https", "1");
            requestBuilder.url(builder.build());
            request = requestBuilder.build();
        }
        Response response = chain.proceed(request);

        // 访问地址
        String path = oldUrl.host();
        int code = response.code();
        try {
            // 上报，记录监控数据
            double sampleRate = config.optDouble("sampleRate", 0.0001);
            // nextInt(10000) returns 0..9999 and the test is inclusive. So sampleRate 0.01 keeps
            // 101 in 10000 requests, and the default 0.0001 keeps 2.
            if (!(ThreadLocalRandom.current().nextInt(10000) <= sampleRate * 10000)) {
                return response;
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("hitSample error", e);
            return response;
        }
        HashMap<String, String> tags = new HashMap<>();
        tags.put("host", path);
        tags.put("code", String.valueOf(code));
        String region = "None";
        String cityId = "None";

        // Region and city fall back to "None" when no compass info is available.
        if (CompassUtil.getCompassInfo() != null) {
            region = CompassUtil.getCompassInfo().getRegion();
            cityId = CompassUtil.getCompassInfo().getCityId();
        }
        tags.put("region", region);
        tags.put("cityId", cityId);
        tags.put("status", isForce2Https ? "1" : "0");
        // 上报监控
        ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("Force2HttpsEvent", tags);

        return response;
    }
}
