/*
 * Serves requests from offline resources through the context's OfflineModule. It matches any
 * non-null request, main frame or not, whenever the module reports page offline support as
 * enabled. It then asks the module to build a response for the request URL. A null response or an
 * exception sends the request on down the chain unchanged.
 */
package com.meituan.android.knb.request.interceptor;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.android.knb.request.InterceptorChain;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

/**
 * 离线化资源拦截器
 */
public final class OfflineInterceptor implements IKnbRequestInterceptor {
    public final KnbContextImpl context;


    public OfflineInterceptor(KnbContextImpl context) {
        this.context = context;
    }

    @Override
    public boolean matches(MTWebResourceRequest request) {
        if (request == null) {
            return false;
        }
        KnbModule module = context.getModule(KnbModuleType.KNB_OFFLINE);
        if (!(module instanceof OfflineModule)) {
            return false;
        }
        // The check is per page, not per URL. Once it is enabled every request matches, and URLs
        // the module cannot serve fall through at intercept time.
        return ((OfflineModule) module).isPageOfflineEnabled();
    }

    @Override
    public MTWebResourceResponse intercept(InterceptorChain chain) {
        KnbLog.info(context, "knb_request", "KnbOfflineInterceptor", "离线化资源拦截");
        MTWebResourceResponse response = null;
        try {
            OfflineModule offlineModule = (OfflineModule) context.getModule(KnbModuleType.KNB_OFFLINE);
            // The cast relies on matches having confirmed an OfflineModule. Only the URL is
            // passed, so method and headers do not affect the lookup.
            response = offlineModule.buildWebResourceResponse(chain.getRequest().getUrl());
            if (response != null) {
                KnbLog.info(context, "knb_request", "KnbOfflineInterceptor", "离线化资源拦截成功");
                return response;
            } else {
                KnbLog.warn(context, "knb_request", "KnbOfflineInterceptor", "离线化资源拦截失败，继续链式拦截");
                return chain.proceed(chain.getRequest());
            }
        } catch (Exception exception) {
            KnbLog.error(context, "knb_request", "KnbOfflineInterceptor", "离线化资源拦截异常", exception);
        }
        // Reached only after an exception; the request then continues down the chain unchanged, as
        // it does for a null response.
        return chain.proceed(chain.getRequest());
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.OFFLINE;
    }
}
