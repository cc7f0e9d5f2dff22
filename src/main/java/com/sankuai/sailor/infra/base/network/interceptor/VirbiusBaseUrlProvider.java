/*
 * Retrofit service that returns a fixed https base URL, calling e0.d() first on each lookup.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.facebook.react.uimanager.e0;

import com.sankuai.sailor.infra.base.network.retrofit.BaseRetrofitService;

public final class VirbiusBaseUrlProvider extends BaseRetrofitService {
    @Override
    public final String getBaseUrl() {
        e0.d();
        return "https://virbius-oversea.service.example";
    }
}
