/*
 * Works on the OkHttp chain. A request that already has a non-empty "mtgsig" header goes to
 * chain.proceed untouched. Any other request is reported as a "risk_horn_fixed" monitor event with
 * type "ok3" and its URL, then passed to guardInterceptor.
 */
package com.sankuai.sailor.baseadapter.interceptor.safe;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.android.internationalBase.utils.m;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Ok3SignFixRetrofitInterceptor implements Interceptor {
    private static final String TAG = "Ok3SignFixInterceptor";
    private final Context context = AnalysisUtils.getContext();
    private final com.meituan.android.risk.mtretrofit.interceptors.b riskInterceptor = new com.meituan.android.risk.mtretrofit.interceptors.b(context);
    private final Ok3CandyInterceptor guardInterceptor = new Ok3CandyInterceptor(context);

    public Ok3SignFixRetrofitInterceptor() {
        m.f(TAG, "instance 1");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // TextUtils.isEmpty is true both for a missing header, where header returns null, and for
        // an empty one. Either case takes the report path.
        if (!TextUtils.isEmpty(request.header("mtgsig"))) {
            return chain.proceed(request);
        }

        // If the URL were null, the report would carry "" instead of failing.
        String url = (request.url() != null) ? request.url().toString() : "";
        HashMap map = android.support.v4.media.c.b("type", "ok3", "url", url);
        MonitorReporter.getInstance().reportEvent("risk_horn_fixed", map);
        return guardInterceptor.intercept(chain);
    }
}
