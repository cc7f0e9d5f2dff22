/*
 * Retrofit service registered for LocaleApi whose base URL is the product platform host followed
 * by "/api/".
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import android.content.Context;
import android.util.Pair;

import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.List;

public final class UriRetrofitFactory extends BaseRetrofitService {
    public UriRetrofitFactory(List<ServiceDomain> converters) {
        super(converters);
    }

    @Override
    public final String getBaseUrl() {
        Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
        Pair<String, String> productUrl = ProviderHub.getInstance().getLocationProvider().getProductUrl();
        String url = CompassUtil.getPlatformHost(productUrl.first, productUrl.second);
        e0.e(context, url);
        url += "/api/";
        return url;
    }
}
