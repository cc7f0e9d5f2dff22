/*
 * A BaseRetrofitService over the given domain list whose base URL is a fixed constant, not read
 * from configuration.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import java.util.List;

public final class PicUploadRetrofit extends BaseRetrofitService {
    public PicUploadRetrofit(List<ServiceDomain> list) {
        super(list);
    }

    @Override
    public final String getBaseUrl() {
        return "https://pic-up.example";
    }
}
