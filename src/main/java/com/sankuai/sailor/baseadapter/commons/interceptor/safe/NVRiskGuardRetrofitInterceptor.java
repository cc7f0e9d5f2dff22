/*
 * Routes each NV network request to one of two interceptors, chosen again on every call. When
 * MTRisk.useMtRisk reports true for the SecurityHelper context, the chain goes to the
 * NvRiskInterceptor. Otherwise it goes to the NVCandyInterceptor. Both delegates are built once
 * per instance from the same context, so the route can change between requests without building
 * anything new.
 */
package com.sankuai.sailor.baseadapter.commons.interceptor.safe;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.meituan.android.risk.mtretrofit.interceptors.NvRiskInterceptor;

import rx.Observable;

public class NVRiskGuardRetrofitInterceptor implements RxInterceptor {
    private static final String TAG = "NVRiskGuardRetrofitInterceptor";
    private final Context context = SecurityHelper.getContext();
    /**
     * Despite its name, this field holds the NvRiskInterceptor, which is the branch taken when
     * useMtRisk is true.
     */
    private final NvRiskInterceptor mNvCandyInterceptor = new NvRiskInterceptor(context);
    private final NVCandyInterceptor guardInterceptor = new NVCandyInterceptor(context);

    public NVRiskGuardRetrofitInterceptor() {
        TunnelLogger.logRawTagged(TAG, "instance 1");
    }

    @Override
    public Observable<HttpResponse2> intercept(Chain chain) {
        // The flag is read per request rather than cached, so a changed setting applies to the
        // very next call.
        boolean useMtRisk = MTRisk.useMtRisk(context);
        final Request request = chain.request();
        TunnelLogger.logRawTagged(TAG,
                "intercept called: useMtRisk = " + useMtRisk + " & url = " + request.url());
        if (useMtRisk) {
            return mNvCandyInterceptor.intercept(chain);
        }
        return guardInterceptor.intercept(chain);
    }
}
