/*
 * Initialises the network RequestApi once, just before MSI first invokes it. It uses the host's
 * user agent and the request's referrer. Other API implementations and every response pass through
 * unchanged.
 */
package com.meituan.android.knb.bridge.middlewares;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.utils.UserAgentUtils;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.interceptor.ApiMiddleware;
import com.sankuai.meituan.kernel.net.msi.RequestApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @description: 注入 MSI API 依赖对象
 */
public final class KnbRequestInitMiddleware implements ApiMiddleware<Object> {

    /**
     * knbContext 对象
     */
    public final WeakReference<KnbHost> knbContext;

    public KnbRequestInitMiddleware(KnbContextImpl knbContext) {
        this.knbContext = new WeakReference<>(knbContext);
    }

    @Override
    public void beforeInvoke(ApiRequest apiRequest) {
        // Requests whose implementation is not a RequestApi are skipped.
        if (apiRequest == null || !(apiRequest.getApiImpl() instanceof RequestApi)) {
            return;
        }
        RequestApi apiRequestApi = (RequestApi) apiRequest.getApiImpl();
        if (apiRequestApi.isInit()) {
            return;
        }
        this.initApi(apiRequestApi, apiRequest.getReferrer());
    }

    @Override
    public Object afterInvoke(ApiRequest apiRequest, Object response) {
        return response;
    }

    /**
     * 未初始化时，使用容器 UA 与 referrer 初始化 RequestApi
     */
    public void initApi(RequestApi requestApi, String referrer) {
        // Checked again because initApi is public and can be called directly.
        if (requestApi.isInit()) {
            return;
        }
        // A released host still leads to initialisation, with an empty user agent.
        String ua = "";
        KnbHost knbHost = this.knbContext.get();
        if (knbHost != null) {
            ua = UserAgentUtils.getUserAgent(knbHost.getContext());
        }
        requestApi.init(ua, referrer, true, true, new ArrayList<>());
    }
}
