/*
 * Adds a locale value to requests whose URL path contains one of a fixed set of API paths, then
 * passes the request on down the chain. The locale comes from the baseline environment, with a
 * bare "zh" turned into "zh-HK". All other requests, including those whose URL has no path, go
 * through unchanged.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LocaleCompatInterceptor implements Interceptor {

    private final List<String> compatPathList = Arrays.asList("/api/v1/lbs/address");

    /**
     * This is a substring match, not an equality check, so "/gw/api/v1/lbs/address/list" also
     * matches "/api/v1/lbs/address".
     */
    private boolean needCompact(String path) {
        for (String str : compatPathList) {
            if (path.contains(str)) {
                return true;
            }
        }
        return false;
    }

    private String getFixedAppLocal() {
        String loc = BaselineState.getEnvironment().getAppLocale();
        // Only an exact "zh" is replaced. "zh-CN" or a null locale is returned as it is, because
        // TextUtils.equals is null-safe.
        if (TextUtils.equals(loc, "zh")) {
            loc = "zh-HK";
        }
        return loc;
    }

    @Override
    public c intercept(Interceptor.a_2 chain) throws IOException {
        e0 request = chain.request();
        Uri uri = Uri.parse(request.l());
        String path = uri.getPath();
        // 对某些api进行特殊处理
        if (path == null) {
            return chain.a(request);
        }
        if (needCompact(path)) {
            e0.a_2 newBuilder = request.i();
            newBuilder.a("locale", getFixedAppLocal());
            e0 compactRequest = newBuilder.c();
            return chain.a(compactRequest);
        }
        return chain.a(request);
    }

}
