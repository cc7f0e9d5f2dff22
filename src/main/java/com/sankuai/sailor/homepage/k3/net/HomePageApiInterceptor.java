/*
 * Removes the "requestEvent" field from the JSON body of homePageInfo requests and records a
 * homepage speed step for first-load market and feed calls. intercept reads the URL and the
 * is_homepage_firstload header from the incoming request. It then passes the request through the
 * body rewrite and records the step against the original URL. Finally it proceeds with whichever
 * request came back. The rewrite runs only when the URL matches and a further check passes, and
 * any failure while parsing or rebuilding keeps the untouched request.
 */
package com.sankuai.sailor.homepage.k3.net;

import android.text.TextUtils;

import com.dianping.nvnetwork.z;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.meituan.retrofit2.BytesRequestBody;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class HomePageApiInterceptor implements Interceptor {

    private RetrofitRequest dealHomePageInfoBodyContent(RetrofitRequest c0Var, String url) {
        // 去除当前市场页body的requestEvent
        if (url.contains("v4/homePage/homePageInfo") && !com.dianping.nvtunnelkit.utils.a_2.j(z.m())) {
            long time1 = System.currentTimeMillis();
            RequestBody body = c0Var.body();
            // A zero or negative content length skips the rewrite, so empty bodies go out
            // unchanged.
            if (body.contentLength() > 0) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    body.writeTo(byteArrayOutputStream);
                    // Bytes are decoded with the platform default charset before JSON parsing.
                    String originBody = new String(byteArrayOutputStream.toByteArray());
                    JSONObject jsonObject = new JSONObject(originBody);
                    jsonObject.remove("requestEvent");

                    RequestBody newBody = new BytesRequestBody(body.contentType(), jsonObject.toString().getBytes());
                    RetrofitRequest.Builder builder = c0Var.newBuilder();
                    builder.body(newBody);
                    // Removing a field shortens the body, so the header is reset to the new byte
                    // count to keep it consistent with the payload.
                    builder.header("Content-Length", String.valueOf(newBody.contentLength()));
                    RetrofitRequest newC0 = builder.build();

                    long time2 = System.currentTimeMillis();

                    return newC0;
                } catch (Exception e) {
                    // A non-JSON body or a write failure lands here and the original request is
                    // sent as is.
                    return c0Var;
                }

            }
        }
        return c0Var;
    }

    private void recordStep(String isHomePageRequest, String url) {
        if (TextUtils.equals("true", isHomePageRequest)) {
            if (url.contains("v4/homePage/homePageInfo")) {
                CHomepageMeter.recordStep("requestMarket->call");
            } else if (url.contains("v4/homePage/homeShopList")) {
                CHomepageMeter.recordStep("requestFeed->call");
            }
        }
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        RetrofitRequest c0Var = chain.request();
        String originUrl = c0Var.url();
        // The header and URL are read before the rewrite, so recordStep sees the values of the
        // incoming request.
        String isHomePageRequest = c0Var.header("is_homepage_firstload");
        c0Var = dealHomePageInfoBodyContent(c0Var, originUrl);
        recordStep(isHomePageRequest, originUrl);
        return chain.proceed(c0Var);
    }
}
