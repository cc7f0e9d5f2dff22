/*
 * OkHttp3 counterpart of the NV risk router. Each intercept call asks MTRisk.useMtRisk whether the
 * risk path is on, then forwards the chain to the Ok3RiskInterceptor if so or to the
 * Ok3CandyInterceptor if not. Both delegates share the SecurityHelper context and are created once
 * with this interceptor. Any IOException they throw reaches the caller unchanged.
 */
package com.sankuai.sailor.baseadapter.commons.interceptor.safe;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.meituan.android.risk.mtretrofit.interceptors.Ok3RiskInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Ok3RiskGuardRetrofitInterceptor implements Interceptor {
    private static final String TAG = "Ok3RiskGuardRetrofitInterceptor";
    private final Context context = SecurityHelper.getContext();
    private final Ok3RiskInterceptor riskInterceptor = new Ok3RiskInterceptor(context);
    private final Ok3CandyInterceptor guardInterceptor = new Ok3CandyInterceptor(context);

    public Ok3RiskGuardRetrofitInterceptor() {
        TunnelLogger.logRawTagged(TAG, "instance 1");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The flag is checked per request, so a change takes effect on the next call without a new
        // interceptor instance.
        boolean useMtRisk = MTRisk.useMtRisk(context);
        final Request request = chain.request();
        TunnelLogger.logRawTagged(TAG,
                "intercept called: useMtRisk = " + useMtRisk + " & url = " + request.url());
        if (useMtRisk) {
            return riskInterceptor.intercept(chain);
        }
        return guardInterceptor.intercept(chain);
    }
}
