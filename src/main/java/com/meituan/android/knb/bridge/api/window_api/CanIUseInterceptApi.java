/*
 * Narrows the answer of the generic canIUse bridge call: after it runs, afterInvoke looks up the
 * API named by the request's schema and, if that API reports canIUse false, forces the response's
 * result to false. Requests whose body is not a CanIUseApiParam fall through to the base
 * afterInvoke.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.manager.KnbApiManager;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.caniuse.CanIUseApiParam;
import com.meituan.msi.api.caniuse.CanIUseApiResponse;
import com.meituan.msi.bean.ApiCallback;

public final class CanIUseInterceptApi extends BaseWindowApi implements AsyncInvokeApi {
    public CanIUseInterceptApi(KnbContextImpl containerRuntime, TunnelIdHolder pageLoader) {
        super(containerRuntime, pageLoader);
    }

    @Override
    public final Object afterInvoke(ApiRequest<?> request, Object response) {
        if (request == null || request.bodyData() == null || request.bodyData().a == null) {
            return super.afterInvoke(request, response);
        }
        if (!(request.bodyData().a instanceof CanIUseApiParam)) {
            return super.afterInvoke(request, response);
        }

        CanIUseApiParam param = (CanIUseApiParam) request.bodyData().a;
        // Without a schema the response is returned as it is, skipping the base afterInvoke.
        if (param == null || param.schema == null) {
            return response;
        }

        BridgeApiBase schemaApi = KnbApiManager.getInstance().getApi(
                param.schema, pageLoader, runtime);

        if (response instanceof CanIUseApiResponse) {
            // This can only turn a result off: an unknown schema (null lookup) or a usable API
            // leaves the result to the base class.
            if (schemaApi != null && !schemaApi.canIUse()) {
                ((CanIUseApiResponse) response).result = false;
                return response;
            }
        }

        return super.afterInvoke(request, response);
    }

    //保留方法，不需要实现
    @Override
    public final void asyncInvoke(ApiCallback callback, Object jsJavaBridgeObj) throws Exception {
        throw new Exception("Method not implemented.");
    }
}
