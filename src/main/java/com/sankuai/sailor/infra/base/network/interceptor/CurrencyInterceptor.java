/*
 * Rewrites response text by replacing every occurrence of one fixed string with another, but only
 * while DynamicI18nStorage reports currency enabled.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;

import java.io.IOException;

public final class CurrencyInterceptor extends AbstractBodyInterceptor {

    @Override
    public c intercept(Interceptor.a_2 chain) throws IOException {
        e0 request = chain.request();
        String url = request.l();
        // The request always proceeds first. With the flag off, the response is returned as
        // received.
        c rr = chain.a(request);
        if (!DynamicI18nStorage.getInstance().isCurrencyEnabled()) {
            return rr;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // The whole body is read as text through q(), and an empty result returns the original
            // response. Any exception is reported with the URL, and the original response is
            // returned.
            String replaceResponse = rr.body().q();
            if (TextUtils.isEmpty(replaceResponse)) {
                return rr;
            }
            sb.append(replaceResponse);
            replaceResponse = sb.toString().replace("ر.س.", "﷼");
            // createResponseBody re-encodes the changed text in the body's charset, and a copy of
            // the response carries the new body.
            return new c.a_2(rr)
                    .b(createResponseBody(rr.body(), replaceResponse))
                    .c();
        } catch (Exception e) {
            SailorErrorReporter.logExceptionWithMessage(CurrencyInterceptor.class, e, url);
            i.f("CurrencyInterceptor", url + ",response error", e, e);
        }
        return rr;
    }
}
