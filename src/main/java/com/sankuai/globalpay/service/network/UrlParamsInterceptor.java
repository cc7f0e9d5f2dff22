/*
 * Adds common query parameters to every request URL before passing it on. Each parameter is added
 * only when the URL lacks it or has it empty, and existing parameters keep their values and order.
 * The keys differ from the web page helper: city and versionName here, ci and version_name there.
 */
package com.sankuai.globalpay.service.network;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import java.io.IOException;

public final class UrlParamsInterceptor extends AbstractNetInterceptor {

    /**
     * query参数缺失时追加
     *
     * @param uri           原始URI
     * @param uriBuilder    构建器
     * @param key           query参数
     * @param default_value query参数默认值
     */
    public static void appendParamIfAbsent(Uri uri, Uri.Builder uriBuilder, String key, String default_value) {
        // Presence is read from the original uri, not the builder. An empty value counts as
        // absent, so "city=" leads to a second city entry. A null builder makes the call do
        // nothing.
        if (uriBuilder != null && TextUtils.isEmpty(uri.getQueryParameter(key))) {
            uriBuilder.appendQueryParameter(key, default_value);
        }
    }

    /**
     * 为请求URL补齐公共参数
     *
     * @param chain 网络请求器
     */
    @Override
    public final HttpResponse2 buildRequest(RequestRetrier chain) throws IOException {
        HttpRequest2 request = chain.getRequest();
        String urlStr = request.getUrl();
        PayBaseConfig.getProvider();
        Uri uri = Uri.parse(urlStr);
        Uri.Builder uriBuilder = uri.buildUpon();
        // Each value is computed before the presence check, even when the key is already in the
        // URL.
        appendParamIfAbsent(uri, uriBuilder, "city", PayParams.getCityId2());
        appendParamIfAbsent(uri, uriBuilder, "uuid", PayParams.getUuid());
        PayParams.getPaySdkVersion();
        appendParamIfAbsent(uri, uriBuilder, "versionName", "3.12.411");
        appendParamIfAbsent(uri, uriBuilder, "utm_term", PayParams.getSdkVersionCode());
        appendParamIfAbsent(uri, uriBuilder, "utm_campaign", PayParams.getRegionId());
        PayParams.warmUpApp();
        appendParamIfAbsent(uri, uriBuilder, "utm_medium", "android");
        appendParamIfAbsent(uri, uriBuilder, "utm_content", PayParams.getUuidString());
        appendParamIfAbsent(uri, uriBuilder, "utm_source", PayParams.getChannelId());
        String newUrl = uriBuilder.toString();
        HttpRequest2.RequestBuilder requestBuilder = request.newBuilder();
        requestBuilder.setUrl(newUrl);
        return chain.proceed(requestBuilder.build());
    }
}
