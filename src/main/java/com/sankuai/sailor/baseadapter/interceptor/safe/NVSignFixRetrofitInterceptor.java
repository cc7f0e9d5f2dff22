/*
 * Lets a request through unchanged when request.m() holds an "mtgsig" key, by handing it straight
 * to chain.a. Any other request is first reported as a "risk_horn_fixed" monitor event tagged with
 * type "nv" and request.M(). It is then handled by guardInterceptor, which each instance builds
 * once from the AnalysisUtils context.
 */
package com.sankuai.sailor.baseadapter.interceptor.safe;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.z;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor;
import com.meituan.android.internationalBase.utils.m;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;

import java.util.HashMap;

import rx.Observable;

public class NVSignFixRetrofitInterceptor implements RxInterceptor {
    private static final String TAG = "NVSignFixInterceptor";
    private final Context context = AnalysisUtils.getContext();
    private final NVCandyInterceptor guardInterceptor = new NVCandyInterceptor(context);

    public NVSignFixRetrofitInterceptor() {
        m.f(TAG, "instance 1");
    }

    @Override
    public Observable<z> intercept(a_2 chain) {
        Request request = chain.request();
        // A null from m() takes the same path as a missing "mtgsig" key.
        if (request.m() != null && request.m().containsKey("mtgsig")) {
            return chain.a(request);
        }
        HashMap map = android.support.v4.media.c.b("type", "nv", "url", request.M());
        MonitorReporter.getInstance().reportEvent("risk_horn_fixed", map);
        return guardInterceptor.intercept(chain);
    }
}
