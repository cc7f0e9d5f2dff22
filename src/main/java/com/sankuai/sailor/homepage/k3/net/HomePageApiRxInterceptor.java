/*
 * Network interceptor that records first-load timing steps for the two home page endpoints, then
 * passes the request on unchanged.
 */
package com.sankuai.sailor.homepage.k3.net;

import android.text.TextUtils;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.metrics.speedmeter.CHomepageMeter;

import java.util.Map;

import rx.Observable;

public class HomePageApiRxInterceptor implements RxInterceptor {

    private void recordStep(String isFirstLoad, String url) {
        if (TextUtils.equals("true", isFirstLoad)) {
            // Matched by URL substring: homePageInfo records requestMarket->call, homeShopList
            // records requestFeed->call, and other URLs record nothing.
            if (url.contains("homePageInfo")) {
                CHomepageMeter.recordStep("requestMarket->call");
            } else if (url.contains("homeShopList")) {
                CHomepageMeter.recordStep("requestFeed->call");
            }
        }
    }

    @Override
    public Observable<HttpResponse2> intercept(Chain chain) {
        Request request = chain.request();
        String url = request.url();
        Map<String, ?> headers = request.headers();
        // Only the exact string "true" triggers a step; a missing header gives null and nothing is
        // recorded. The cast assumes the header value is a String.
        String isFirstLoad = (String) headers.get("isFirstLoad");
        // 耗时打点
        recordStep(isFirstLoad, url);
        return chain.proceed2(request);
    }
}
