/*
 * Reports responses coming back through the OkHttp chain with status, request and response sizes
 * and elapsed time. A non-2xx status becomes a NetException, and a 2xx response is returned with
 * its body held in memory.
 */
package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import com.sankuai.sailor.infra.base.network.cat.CatReporter;
import com.sankuai.sailor.infra.base.network.cat.NetException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MetricsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long timestamp = System.currentTimeMillis();
        int reqSize = (request.body() == null) ? 0 : (int) request.body().contentLength();
        String url = request.url().toString();
        Response response = chain.proceed(request);

        int errCode = response.code();
        // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 301 gives 3 and
        // 404 gives 4, both errors.
        boolean isError = errCode / 100 != 2;
        byte[] rspBody = null;
        ResponseBody body = response.body();
        if (body != null) {
            rspBody = body.bytes();
        } else { // 空响应体
            if (!isError) {
                // errCode becomes -5 only for a 2xx status without a body; an error status keeps
                // its own code.
                errCode = -5;
            }
        }

        int parseTime = (int) (System.currentTimeMillis() - timestamp);
        int response_size = rspBody.length;
        CatReporter.getInstance().reportUrl(url, timestamp, errCode, reqSize, response_size, parseTime);

        if (isError) {
            throw new NetException("Http status code " + errCode);
        } else {
            // bytes() above consumed the body, so a new body is built from the held bytes with the
            // original content type for callers to read.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), rspBody)).build();
        }
    }
}
