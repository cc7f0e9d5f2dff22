/*
 * Does the same job as the NV risk guard interceptor, but for the OkHttp Interceptor chain. Each
 * intercept call reads MTRisk.a(context) and gives the chain to riskInterceptor when it is true,
 * or to guardInterceptor otherwise. The result of the chosen delegate is returned as is, and any
 * IOException it throws reaches the caller.
 */
package com.sankuai.sailor.baseadapter.interceptor.safe;

import android.content.Context;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.android.internationalBase.utils.m;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Ok3RiskGuardRetrofitInterceptor implements Interceptor {
    private static final String TAG = "Ok3RiskGuardRetrofitInterceptor";
    private final Context context = AnalysisUtils.getContext();
    /**
     * Both delegates are built eagerly at instance creation, although each call uses only one of
     * them.
     */
    private final com.meituan.android.risk.mtretrofit.interceptors.b riskInterceptor = new com.meituan.android.risk.mtretrofit.interceptors.b(context);
    private final Ok3CandyInterceptor guardInterceptor = new Ok3CandyInterceptor(context);

    public Ok3RiskGuardRetrofitInterceptor() {
        m.f(TAG, "instance 1");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean useMtRisk = MTRisk.a(context);
        m.f(TAG, "intercept called: useMtRisk = " + useMtRisk + " & url = " + chain.request().url());
        if (useMtRisk) {
            return riskInterceptor.intercept(chain);
        }
        return guardInterceptor.intercept(chain);
    }
}
