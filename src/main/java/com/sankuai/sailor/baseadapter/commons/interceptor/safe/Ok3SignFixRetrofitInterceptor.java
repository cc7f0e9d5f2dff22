/*
 * Checks each OkHttp3 request for a non-empty "mtgsig" header. When the header is missing or
 * blank, it counts a "risk_horn_fixed" event tagged "ok3" with the URL string and passes the chain
 * to the Ok3CandyInterceptor. Otherwise the original request proceeds untouched down the chain.
 */
package com.sankuai.sailor.baseadapter.commons.interceptor.safe;

import android.content.Context;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.android.risk.mtretrofit.interceptors.Ok3RiskInterceptor;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Ok3SignFixRetrofitInterceptor implements Interceptor {
    private static final String TAG = "Ok3SignFixInterceptor";
    private final Context context = SecurityHelper.getContext();
    private final Ok3RiskInterceptor riskInterceptor = new Ok3RiskInterceptor(context);
    private final Ok3CandyInterceptor guardInterceptor = new Ok3CandyInterceptor(context);

    public Ok3SignFixRetrofitInterceptor() {
        TunnelLogger.logRawTagged(TAG, "instance 1");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        String mtgsig = request.header("mtgsig");
        // TextUtils.isEmpty treats an absent header (null) and an empty value alike. A request
        // with the header present but set to "" therefore takes the reporting path too.
        if (TextUtils.isEmpty(mtgsig)) {
            // the signature is missing: report it and let the guard sign the request
            HashMap options = androidx.concurrent.futures.a_2.a("type", "ok3", "url", request.url() != null ? request.url().toString() : "");
            SailorMonitor.getInstance().reportCount("risk_horn_fixed", 1f, options);
            return guardInterceptor.intercept(chain);
        }

        return chain.proceed(request);
    }
}
