package com.sankuai.sailor.baseadapter.predownload;

import android.util.Pair;

import com.sankuai.sailor.infra.base.network.retrofit.BaseRetrofitService;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

/**
 * Retrofit for ApiService: the resource list lives at the root of the product platform host.
 */
public final class ApiServiceConfig extends BaseRetrofitService {
    @Override
    public final String getBaseUrl() {
        Pair<String, String> productUrl = ProviderHub.getInstance().getLocationProvider().getProductUrl();
        return CompassUtil.getPlatformHost(productUrl.first, productUrl.second);
    }
}
