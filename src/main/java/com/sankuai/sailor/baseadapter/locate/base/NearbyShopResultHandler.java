package com.sankuai.sailor.baseadapter.locate.base;

import com.android.meituan.multiprocess.Logger;
import com.google.gson.Gson;
import com.sankuai.sailor.baseadapter.locate.AddressCache;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;

/**
 * Takes a guest's reverse geocoding result: a found shop is cached under the location's key and
 * applied to the home address; an empty result or a failure shows the "current location" text.
 */
public final class NearbyShopResultHandler implements NearByShopListener {
    public final LocateController locateController;
    public final String cacheKey;

    public NearbyShopResultHandler(LocateController controller, String cacheKey) {
        this.locateController = controller;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(NearByShop nearByShop) {
        AddressCache.getInstance().put(cacheKey, new Gson().toJson(nearByShop));
        locateController.applyNearbyShop(nearByShop);
    }

    @Override
    public final void onEmpty() {
        Logger.warn("LocateController", "逆地理结果为空");
        showCurrentLocation();
    }

    @Override
    public final void onError(ApiException e) {
        Logger.warn("LocateController", "逆地理请求失败: " + (e == null ? "" : e.getMessage()));
        showCurrentLocation();
    }

    public final void showCurrentLocation() {
        LocationUtils2.notifyLocationChanged(2, locateController.i18nClient.getText(
                "address_mainpage_address_poinull_currentlocation"));
    }
}
