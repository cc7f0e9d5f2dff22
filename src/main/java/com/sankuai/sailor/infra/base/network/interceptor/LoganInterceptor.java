/*
 * Logs each exchange and returns the response with its body rebuilt. After the response arrives,
 * the request body is serialized to text and the response body is read into a string. Both go,
 * with the URL and status code, to i.t under the SailorNet tag. The URL is then passed to
 * DnsPrefetcher.prefetch, and the response is rebuilt through createResponseBody from the text
 * already read.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.android.meituan.multiprocess.i;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.infra.base.network.cat.DnsPrefetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LoganInterceptor extends AbstractBodyInterceptor implements Interceptor {

    /**
     * Example: url U, params P, code 200 and body B give
     * "request:[url:U,\nbody:P],\nresponse[code:200,\nbody:B]". A null body prints as null.
     */
    private String buildLog(String url, String formatParams, int rspCode, String body) {
        return "request:[url:" + url + ",\nbody:" + formatParams + "],\n" + "response[code:" + rspCode + ",\nbody:" + body + "]";
    }

    /**
     * Writes the body into memory with writeTo and decodes it as UTF-8. A null body or a write
     * failure yields "", because params is assigned only after writeTo succeeds.
     */
    private String readRequestParams(f0 requestBody) {
        String params = "";
        if (requestBody == null) {
            return params;
        }
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            requestBody.writeTo(os);
            params = new String(os.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Object logger = com.sankuai.waimai.foundation.utils.log.WaimaiLog.printer;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignore) {
                Object logger = com.sankuai.waimai.foundation.utils.log.WaimaiLog.printer;
            }
        }
        return params;
    }

    private c recordLogan(Interceptor.a_2 chain) throws IOException {
        e0 request = chain.request();
        // The request body is read only after proceeding, so logging waits for the response.
        c rr = chain.a(request);
        String requestParams = readRequestParams(request.a());
        String body = null;
        m0 responseBody = rr.body();
        if (responseBody != null) {
            // With no response body, body stays null, the log shows null, and createResponseBody
            // returns null for the rebuilt response.
            body = responseBody.q();
        }
        logan(request.l(), requestParams, rr.code(), body);
        reportDNS(request.l());
        return new c.a_2(rr)
                .b(createResponseBody(rr.body(), body))
                .c();
    }

    private void reportDNS(String url) {
        DnsPrefetcher.prefetch(url);
    }

    @Override
    public c intercept(Interceptor.a_2 chain) throws IOException {
        return recordLogan(chain);
    }

    /**
     * Any throwable from logging is swallowed, so logging never fails the request.
     */
    public void logan(String url, String requestParams, int rspCode, String body) {
        try {
            i.t("SailorNet", buildLog(url, requestParams, rspCode, body));
        } catch (Throwable e) {
            Object logger = com.sankuai.waimai.foundation.utils.log.WaimaiLog.printer;
        }
    }

}
