/*
 * Sends one rtLandingPageRoute metric, tagged with page_id and resource_id, for each routed
 * request carrying rtLandingPage. The request itself is never changed, and the chain always
 * continues.
 */
package com.sankuai.sailor.baseadapter.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;
import java.util.Map;

/***
 * 打开 RT 落地页时上报 page_id、resource_id，
 * 支持直接路由和经内置 WebView 的 knb 参数打开两种形式
 */
public final class RtLandingPageInterceptor implements h {
    @Override
    public void a(@NonNull final i request, @NonNull final f chain) {
        Uri uri = request.i();
        String landingPage = uri.getQueryParameter("rtLandingPage");
        // 有rtLandingPage参数才是rt详情页
        if (!TextUtils.isEmpty(landingPage)) {
            // On the built-in WebView path the real target sits in the knb parameter, so the ids
            // are read from that inner Uri. For example, knb=…?page_id=1&resource_id=2 reports 1
            // and 2.
            if (TextUtils.equals(uri.getPath(), ((SailorProps) BaselineState.getProps()).uriProps().pathKnb())) {
                String knb = uri.getQueryParameter(((SailorProps) BaselineState.getProps()).uriProps().knbQueryParam());
                if (!TextUtils.isEmpty(knb)) {
                    // Only the local uri is replaced; the request keeps its original Uri.
                    uri = Uri.parse(knb);
                }
            }
            // rtLandingPage is checked on the outer Uri, but when knb applies the ids come from
            // the inner Uri.
            String page_id = uri.getQueryParameter("page_id");
            String resource_id = uri.getQueryParameter("resource_id");
            // Both ids must be non-empty; if either is missing, nothing is reported.
            if (!TextUtils.isEmpty(page_id) && !TextUtils.isEmpty(resource_id)) {
                Map<String, Number> metrics = new HashMap<>(1);
                metrics.put("rtLandingPageRoute", 1);
                Map<String, String> attrs = new HashMap<>();
                attrs.put("page_id", page_id);
                attrs.put("resource_id", resource_id);
                MonitorReporter.getInstance().sendMetrics(metrics, attrs);
            }
        }

        chain.a();
    }
}
