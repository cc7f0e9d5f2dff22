/*
 * Fetches a request through the network library via KnbRetrofitUtils, for URLs the DOM cache
 * module accepts. A null fetch result or any exception continues the chain with the same request.
 * A later interceptor, or the chain's null result, then decides the outcome.
 */
package com.meituan.android.knb.request.interceptor;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.android.knb.request.InterceptorChain;
import com.meituan.android.knb.request.KnbRetrofitUtils;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

public final class NetworkInterceptor implements IKnbRequestInterceptor {
    public final KnbContextImpl context;


    public NetworkInterceptor(KnbContextImpl context) {
        this.context = context;
    }

    @Override
    public boolean matches(MTWebResourceRequest request) {
        if (request == null) {
            return false;
        }
        // Matching depends on the DOM cache module: without a DomCacheModule in the context
        // nothing matches. Unlike DomCacheInterceptor, any resource type can match, not only the
        // main frame.
        KnbModule domCacheModule = this.context.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (!(domCacheModule instanceof DomCacheModule)) {
            return false;
        }
        String url = request.getUrl().toString();
        return ((DomCacheModule) domCacheModule).shouldLoadFor(url);
    }

    @Override
    public MTWebResourceResponse intercept(InterceptorChain chain) {
        KnbLog.info(context, "knb_request", "KnbNetworkInterceptor", "网络库拦截");

        try {
            // fetchFromNetwork catches its own exceptions and returns null, so a failed fetch
            // arrives here as null rather than as an exception.
            MTWebResourceResponse response = KnbRetrofitUtils.fetchFromNetwork(context, chain.getRequest());

            if (response != null) {
                KnbLog.info(context, "knb_request", "KnbNetworkInterceptor", "网络库拦截成功");
                return response;
            } else {
                KnbLog.warn(context, "knb_request", "KnbNetworkInterceptor", "网络库拦截失败，继续链式拦截");
                return chain.proceed(chain.getRequest());
            }
        } catch (Exception exception) {
            KnbLog.error(context, "knb_request", "KnbNetworkInterceptor", "网络库拦截异常", exception);
        }
        // Reached only after an exception; the chain then continues with the same request, as it
        // does for a null response.
        return chain.proceed(chain.getRequest());
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.NETWORK;
    }
}
