package com.sankuai.sailor.homepage.k3.net;

import android.text.TextUtils;

import com.dianping.nvnetwork.z;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.c0;
import com.sankuai.meituan.retrofit2.d0;
import com.sankuai.meituan.retrofit2.f0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class HomePageApiInterceptor implements Interceptor {

    /**
     * Strips "requestEvent" from the homepage info request body. Any other URL, a zero or unknown
     * length, or a failure returns the request unchanged.
     */
    private c0 dealHomePageInfoBodyContent(c0 c0Var, String url) {
        // 去除当前市场页body的requestEvent
        if (url.contains("v4/homePage/homePageInfo") && !com.dianping.nvtunnelkit.utils.a_2.j(z.m())) {
            long time1 = System.currentTimeMillis();
            d0 body = c0Var.a();
            if (body.contentLength() > 0) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    body.writeTo(byteArrayOutputStream);
                    // No charset is given, so the platform default decodes the body; a body that
                    // is not a JSON object throws and falls to the catch.
                    String originBody = new String(byteArrayOutputStream.toByteArray());
                    JSONObject jsonObject = new JSONObject(originBody);
                    jsonObject.remove("requestEvent");

                    f0 newBody = com.dianping.logreportswitcher.utils.e.c(com.sankuai.meituan.retrofit2.v.b(body.contentType()), jsonObject.toString().getBytes());
                    c0.a_2 builder = c0Var.i();
                    builder.b(newBody);
                    // Removing the field shortens the body, so Content-Length must follow the new
                    // body's size.
                    builder.d("Content-Length", String.valueOf(newBody.contentLength()));
                    c0 newC0 = builder.c();

                    long time2 = System.currentTimeMillis();

                    return newC0;
                } catch (Exception e) {
                    // Any failure in reading, parsing or rebuilding keeps the original request.
                    return c0Var;
                }

            }
        }
        return c0Var;
    }

    private void recordStep(String isHomePageRequest, String url) {
        // A step is recorded only when the header value is exactly "true".
        if (TextUtils.equals("true", isHomePageRequest)) {
            if (url.contains("v4/homePage/homePageInfo")) {
                CHomepageMeter.recordStep("requestMarket->call");
            } else if (url.contains("v4/homePage/homeShopList")) {
                CHomepageMeter.recordStep("requestFeed->call");
            }
        }
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain) throws IOException {
        c0 c0Var = chain.request();
        String originUrl = c0Var.l();
        // The header and URL come from the incoming request, before the body rewrite.
        String isHomePageRequest = c0Var.c("is_homepage_firstload");
        c0Var = dealHomePageInfoBodyContent(c0Var, originUrl);
        recordStep(isHomePageRequest, originUrl);
        return chain.a(c0Var);
    }
}
