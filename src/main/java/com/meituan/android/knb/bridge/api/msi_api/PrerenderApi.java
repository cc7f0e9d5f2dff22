/*
 * Bridge method prerender, which turns the request's launchParams into StartupParams and asks
 * PrerenderManager to prerender the URL. Any result other than CALL_SUCCESS is reported as code
 * 400 with the result's own message. Exceptions, including those from a null param or a null
 * result, are logged and reported as code 500.
 */
package com.meituan.android.knb.bridge.api.msi_api;

import com.meituan.android.knb.bridge.api.model.PrerenderParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.core.prerender.PrerenderManager;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.PrerenderResult;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * KNB 预渲染通用桥
 */
public class PrerenderApi implements IMsiApi {

    @MsiApiMethod(name = "prerender", request = PrerenderParam.class, scope = "knb")
    public void prerender(PrerenderParam param, ApiCallback callback) {
        try {
            // A null param throws here, and the catch below turns it into the 500 reply.
            String url = param.url;
            StartupParams startupParams = RuntimeConfigUtils.fromMap(param.launchParams);
            // The prerender runs against the activity that the callback carries.
            PrerenderResult result = PrerenderManager.getInstance().prerender(callback.getActivity(), url, startupParams);
            
            // A null result also passes this check, and getMessage then throws into the 500 path.
            if (result != PrerenderResult.CALL_SUCCESS) {
                KnbLog.m("knb_bridge", "PrerenderApi", "预渲染通用桥调用失败");
                callback.onError(400, result.getMessage(), ApiErrors.of(29999));
                return;
            }
            
            callback.onSuccess(null);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "PrerenderApi", "预渲染通用桥异常", e);
            callback.onError(500, "预渲染通用桥异常", ApiErrors.of(57998));
        }
    }
}
