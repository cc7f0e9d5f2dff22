/*
 * Default Retrofit service, used by RetrofitManager for interfaces without a factory of their own;
 * its base URL is the product platform host followed by the baseline biz path.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import android.util.Pair;

import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.List;

public final class SailorRetrofitFactory extends BaseRetrofitService {
    public SailorRetrofitFactory(List<ServiceDomain> converters) {
        super(converters);
    }

    @Override
    public final String getBaseUrl() {
        // Computed on each call, so a later create() picks up the current product URL.
        Pair<String, String> urlInfo = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider()).getProductUrl();
        e0.d();

        StringBuilder sb = new StringBuilder();
        String platHost = CompassUtil.getPlatformHost(urlInfo.first, urlInfo.second);
        sb.append(platHost);

        boolean initialized = BaselineState.initialized;
        // Requires the baseline props to be a SailorProps, or the cast fails.
        String bizPath = ((SailorInit.SailorProps) BaselineState.getProps()).apiHostProps().bizPath();
        sb.append(bizPath);

        return sb.toString();
    }
}
