/*
 * Base for request interceptors: execute forwards the retrier to buildRequest. Each subclass shown
 * here rewrites the current request in buildRequest, passes it on through proceed and returns that
 * response.
 */
package com.sankuai.globalpay.service.network;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.NetworkExecutor;

import java.io.IOException;

public abstract class AbstractNetInterceptor implements NetworkExecutor {
    @Override
    public final HttpResponse2 execute(RequestRetrier requestRetrier) throws IOException {
        return buildRequest(requestRetrier);
    }

    /**
     * [功能描述：构建带参数的请求.]
     *
     * @param chain 网络请求器
     * @return httpResponse2 请求响应
     */
    public abstract HttpResponse2 buildRequest(RequestRetrier chain) throws IOException;
}
