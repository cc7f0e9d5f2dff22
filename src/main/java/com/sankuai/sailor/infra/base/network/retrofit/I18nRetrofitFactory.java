/*
 * Retrofit service for I18nApi whose base URL is a fixed string, independent of region or product
 * settings.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import java.util.List;

public final class I18nRetrofitFactory extends BaseRetrofitService {
    public I18nRetrofitFactory(List<ServiceDomain> converters) {
        super(converters);
    }

    @Override
    public final String getBaseUrl() {
        return "https://api.service.example";
    }
}
