package com.sankuai.waimai.addrsdk.retrofit;

import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

/**
 * Retrofit service of the address SDK, made through the app's RequestManager when the class is
 * first loaded.
 */
public final class AddressRetrofit {

    public static final Api api = RequestManager.createApi(Api.class);

    private AddressRetrofit() {
    }

    /**
     * Address endpoints; served by the default factory of RetrofitManager.
     */
    public interface Api {
    }
}
