package com.sankuai.sailor.baseadapter.locate.base;

import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;

/**
 * The outcome of a nearby-shop reverse geocoding request.
 */
public interface NearByShopListener {
    void onSuccess(NearByShop nearByShop);

    void onEmpty();

    void onError(ApiException e);
}
