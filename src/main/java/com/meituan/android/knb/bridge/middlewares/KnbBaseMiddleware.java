/*
 * Routes each MSI API call to the KNB bridge API of the same name. Before and after each call, it
 * looks up the matching BridgeApiBase in KnbApiManager and hands the hook to it. The lookup uses
 * the host and window, which are both held by weak references. beforeInvoke also caches both
 * references on the request. If no API matches, the miss is reported and the call continues
 * unchanged.
 */
package com.meituan.android.knb.bridge.middlewares;

import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.manager.KnbApiManager;
import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbTagProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.interceptor.ApiMiddleware;

import java.lang.ref.WeakReference;

/**
 * MSI API 的基础中间件，为 API 层注入所需的依赖
 */
public final class KnbBaseMiddleware implements ApiMiddleware {

    /**
     * 一般情况下，这里存放 KnbContext对象
     */
    public final WeakReference<KnbHost> knbContext;
    /**
     * 一般情况下，这里存放 KnbWindowContext 对象
     */
    public WeakReference<KnbTagProvider> windowContext;

    /**
     * The host is held weakly, so a released host reaches both hooks as null.
     */
    public KnbBaseMiddleware(KnbContextImpl knbContext) {
        this.knbContext = new WeakReference<>(knbContext);
    }

    @Override
    public void beforeInvoke(ApiRequest request) {
        if (request == null) {
            KnbLog.d("knb_bridge", "KnbBaseMiddleware", "apiRequest is null");
            return;
        }
        KnbHost knbContext = null;
        KnbTagProvider windowContext = null;
        if (this.knbContext != null) {
            // The weak references are cached, not their targets, so a request that outlives the
            // host sees a cleared reference.
            request.cache("knbContext", this.knbContext);
            knbContext = this.knbContext.get();
        }
        // windowContext stays null until setWindowContext runs, so earlier requests resolve APIs
        // with no window.
        if (this.windowContext != null) {
            request.cache("knbWindowContext", this.windowContext);
            windowContext = this.windowContext.get();
        }
        BridgeApiBase api = KnbApiManager.getInstance().getApi(request.getName(), windowContext, knbContext);
        if (api == null) {
            KnbLog.d("knb_bridge", "KnbBaseMiddleware", "api 未实现，name: " + request.getName());
            BridgeHelper.reportApiNotFound(knbContext, request.getName());
            return;
        }
        // A failing API hook is only logged, so the MSI call still goes ahead.
        try {
            // 添加依赖
            api.beforeInvoke(request);
        } catch (Exception e) {
            KnbLog.d("knb_bridge", "KnbBaseMiddleware", "api 未实现，错误信息：" + e);
        }
    }

    @Override
    public Object afterInvoke(ApiRequest request, Object response) {
        KnbHost knbContext = null;
        KnbTagProvider windowContext = null;
        if (this.knbContext != null) {
            knbContext = this.knbContext.get();
        }
        if (this.windowContext != null) {
            windowContext = this.windowContext.get();
        }
        BridgeApiBase api = KnbApiManager.getInstance().getApi(request.getName(), windowContext, knbContext);
        if (api == null) {
            BridgeHelper.reportApiNotFound(knbContext, request.getName());
            return response;
        }
        // The API may return a changed response; a missing API returns the original one.
        return api.afterInvoke(request, response);
    }

    public void setWindowContext(TunnelIdHolder tunnelIdHolder) {
        windowContext = new WeakReference<>(tunnelIdHolder);
    }

}
