/*
 * Fetches a web resource through the Retrofit-based network library and converts the result into
 * an MTWebResourceResponse. fetchFromNetwork builds a fresh client on each call and sends a GET
 * for the full request URL with a web view User-Agent. It executes the call on the calling thread
 * and hands the response to toWebResourceResponse. A failure in either step ends as a null result.
 */
package com.meituan.android.knb.request;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.utils.UserAgentUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.MTStreaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.meituan.retrofit2.r;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KnbRetrofitUtils {

    public static MTWebResourceResponse fetchFromNetwork(KnbContextImpl context, MTWebResourceRequest request) {
        if (request == null) {
            return null;
        }
        try {
            String baseUrl = UriUtils.toStringWithoutQuery(request.getUrl()) + "/";
            o0.e builder = new o0.e();
            builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
            builder.e(baseUrl);
            builder.g(ServiceRegistry.callFactoryForConfig(new NetClientConfigurator()));
            o0 apiClient = builder.f();
            ResourceApi resourceApi = apiClient.e(ResourceApi.class);
            Map<String, String> headers = new HashMap<String, String>() {{
            }};
            // Only User-Agent is sent; headers carried by the web view request are not copied.
            headers.put("User-Agent", UserAgentUtils.createWebViewUserAgent(context.getContext()));
            Call<m0> call = resourceApi.get(request.getUrl().toString(), headers);
            Response<m0> response = call.execute();
            MTWebResourceResponse resourceResponse = toWebResourceResponse(response, context);
            return resourceResponse;
        } catch (Exception exception) {
            KnbLog.error(context, "knb_request", "KnbRetrofitUtils", "网络库请求异常", exception);
        }
        return null;
    }

    public static MTWebResourceResponse toWebResourceResponse(Response<m0> response, KnbContextImpl context) {
        // With no response, or when either check on it fails, a warning is logged and null is
        // returned instead of a partial response.
        if (response == null || !response.f() || response.a() == null) {
            KnbLog.warn(context, "knb_request", "KnbRetrofitUtils", "网络库响应为空或失败");
            return null;
        }
        List<r> respHeaders = response.e();
        HashMap<String, String> headerMap = new HashMap();
        // The map keeps one value per header name, so a repeated name keeps only the last value.
        for (r header : respHeaders) {
            headerMap.put(header.a(), header.b());
        }
        String mimeType = null;
        String contentType = response.a().d();
        if (!TextUtils.isEmpty(contentType)) {
            // Only the text before the first ';' is kept, e.g. "text/html; charset=utf-8" gives
            // "text/html". With no content type, mimeType stays null.
            String[] parts = contentType.split(";");
            mimeType = parts[0].trim();
        }
        // The encoding is always stated as UTF-8 and the reason phrase as OK, whatever the server
        // sent.
        MTWebResourceResponse resourceResponse = new MTWebResourceResponse(mimeType, "UTF-8", response.b(), "OK", headerMap, response.a().p());
        return resourceResponse;
    }

    public interface ResourceApi {
        @MTStreaming
        @GET()
        Call<m0> get(@Url String url, @HeaderMap Map<String, String> headers);
    }
}
