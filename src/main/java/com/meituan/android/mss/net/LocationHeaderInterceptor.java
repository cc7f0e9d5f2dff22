/*
 * Adds the non-empty region, cityId and appId values from the RegionInfoHelper singleton, each
 * with its name, to a rebuilt copy of every request before passing it down the chain.
 */
package com.meituan.android.mss.net;

import android.text.TextUtils;

import com.meituan.android.mss.utils.RegionInfoHelper;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;

public final class LocationHeaderInterceptor implements Interceptor {
    @Override
    public final com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain) throws IOException {
        try {
            e0.a_2 builder = chain.request().i();
            String region = RegionInfoHelper.getInstance().getRegion();
            if (!TextUtils.isEmpty(region)) {
                builder.d("region", region);
            }

            String cityId = RegionInfoHelper.getInstance().getCityId();
            if (!TextUtils.isEmpty(cityId)) {
                builder.d("cityId", cityId);
            }

            String app = RegionInfoHelper.getInstance().getAppId();
            if (!TextUtils.isEmpty(app)) {
                builder.d("appId", app);
            }

            return chain.a(builder.c());
        } catch (Throwable e) {
            return chain.a(chain.request());
        }
    }
}
