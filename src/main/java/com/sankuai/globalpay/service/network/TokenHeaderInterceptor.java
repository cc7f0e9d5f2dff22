/*
 * Adds identity and locale headers to each outgoing request before passing it on. token, charset
 * and language are always added, using PayParams values and fixed text. region and cityId come
 * from the environment service and are added only when non-empty.
 */
package com.sankuai.globalpay.service.network;

import android.text.TextUtils;

import com.dianping.nvlbservice.ServiceLocator;
import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;

import java.io.IOException;

public final class TokenHeaderInterceptor extends AbstractNetInterceptor {
    /**
     * 名称和值均不为空时添加请求头
     *
     * @param builder 构建器
     * @param name    header key
     * @param value   header value
     */
    public static void addHeaderIfPresent(HttpRequest2.RequestBuilder builder, String name, String value) {
        // A null or empty name or value means the header is skipped rather than sent blank.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        builder.addHeader(name, value);
    }

    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 request = requestRetrier.getRequest();
        HttpRequest2.RequestBuilder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("token", PayParams.getAppToken());
        requestBuilder.addHeader("charset", "utf-8");
        requestBuilder.addHeader("language", PayParams.getCityName());
        addHeaderIfPresent(requestBuilder, "region", ServiceLocator.getEnvService().getRegion());
        addHeaderIfPresent(requestBuilder, "cityId", ServiceLocator.getEnvService().getCityId());
        addHeaderIfPresent(requestBuilder, "sailor-net-flag", "MTIC.Pay");
        return requestRetrier.proceed(requestBuilder.build());
    }
}
