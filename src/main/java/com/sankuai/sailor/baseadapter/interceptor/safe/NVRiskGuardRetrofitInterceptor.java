/*
 * Sends each request that reaches this RxInterceptor to one of two interceptors, both built once
 * per instance from the context that AnalysisUtils returns. Every intercept call reads
 * MTRisk.a(context). When it is true the chain goes to mNvCandyInterceptor, and otherwise to
 * guardInterceptor. Because the check runs per request, the choice can change between calls
 * without building a new interceptor.
 */
package com.sankuai.sailor.baseadapter.interceptor.safe;

import android.content.Context;

import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.z;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor;
import com.meituan.android.internationalBase.utils.m;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;

import rx.Observable;

public class NVRiskGuardRetrofitInterceptor implements RxInterceptor {
    private static final String TAG = "NVRiskGuardRetrofitInterceptor";
    /**
     * Both delegate fields below are built from this context at construction, so the context must
     * already be available when this class is instantiated.
     */
    private final Context context = AnalysisUtils.getContext();
    private final com.meituan.android.risk.mtretrofit.interceptors.a_2 mNvCandyInterceptor = new com.meituan.android.risk.mtretrofit.interceptors.a_2(context);
    private final NVCandyInterceptor guardInterceptor = new NVCandyInterceptor(context);

    public NVRiskGuardRetrofitInterceptor() {
        m.f(TAG, "instance 1");
    }

    @Override
    public Observable<z> intercept(a_2 chain) {
        boolean useMtRisk = MTRisk.a(context);
        m.f(TAG, "intercept called: useMtRisk = " + useMtRisk + " & url = " + chain.request().M());
        if (useMtRisk) {
            return mNvCandyInterceptor.intercept(chain);
        }
        return guardInterceptor.intercept(chain);
    }
}
