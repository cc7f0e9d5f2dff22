/*
 * Starts preloading the bundles tagged sailor_order whenever a request goes to an order preview or
 * list endpoint, then lets the request continue.
 */
package com.sankuai.sailor.baseadapter.mach;

import android.net.Uri;

import com.android.meituan.multiprocess.i;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.mach.manager.load.BundlePreloader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MachBundleDownloadInterceptor implements Interceptor {

    private static final String ORDER_BUNDLE_TAG = "sailor_order";
    private List<String> interceptorPathList = Arrays.asList("/order/preview", "/order/list");

    /**
     * Matches the path suffix only, ignoring host and query: /api/order/list matches,
     * /order/list/detail does not.
     */
    private boolean isHitOrderEntranceApi(String url) {
        final String path = Uri.parse(url).getPath();
        for (String tagUrl : interceptorPathList) {
            if (path.endsWith(tagUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public c intercept(Interceptor.a_2 chain) throws IOException {
        final e0 request = chain.request();
        if (isHitOrderEntranceApi(request.l())) {
            boolean initialized = BaselineState.initialized;
            i.n(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), "开始下载 {0} 标记的bundle列表", ORDER_BUNDLE_TAG);
            // Preload is called before the request proceeds, and again on every matching request.
            BundlePreloader.preload(ORDER_BUNDLE_TAG);
        }
        // Every request, matching or not, is passed on to chain.a as the same object.
        return chain.a(request);
    }
}
