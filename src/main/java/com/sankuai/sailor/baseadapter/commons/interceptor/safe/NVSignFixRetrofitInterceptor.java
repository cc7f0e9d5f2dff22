/*
 * Checks each NV request for an "mtgsig" header. When the header is absent, it counts a
 * "risk_horn_fixed" event tagged with type "nv" and the URL, then hands the whole chain to an
 * NVCandyInterceptor. A request that already has the header goes straight on through
 * chain.proceed2, unchanged and unreported.
 */
package com.sankuai.sailor.baseadapter.commons.interceptor.safe;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;

import java.util.HashMap;

import rx.Observable;

public class NVSignFixRetrofitInterceptor implements RxInterceptor {
    private static final String TAG = "NVSignFixInterceptor";
    private final Context context = SecurityHelper.getContext();
    private final NVCandyInterceptor guardInterceptor = new NVCandyInterceptor(context);

    public NVSignFixRetrofitInterceptor() {
        TunnelLogger.logRawTagged(TAG, "instance 1");
    }

    @Override
    public Observable<HttpResponse2> intercept(Chain chain) {
        final Request request = chain.request();
        // A null header map is treated like a missing key, and the short-circuit stops containsKey
        // from being called on null.
        if (request.headers() == null || !request.headers().containsKey("mtgsig")) {
            // the signature is missing: report it and let the guard sign the request
            HashMap options = androidx.concurrent.futures.a_2.a("type", "nv", "url", request.url());
            // Each unsigned request adds exactly 1 to the counter, so the metric total equals the
            // number of requests that lacked the header.
            SailorMonitor.getInstance().reportCount("risk_horn_fixed", 1f, options);
            return guardInterceptor.intercept(chain);
        }

        return chain.proceed2(request);
    }
}
