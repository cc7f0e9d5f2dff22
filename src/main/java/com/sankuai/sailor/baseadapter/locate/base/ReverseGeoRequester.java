package com.sankuai.sailor.baseadapter.locate.base;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.locate.AddressMatchCallback;
import com.sankuai.sailor.baseadapter.locate.api.ILocateApi;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

/**
 * Reverse geocoding of the last location: the signed-in user's saved address near it, or for a
 * guest the nearby shops. Each request is tagged with the caller's request id.
 */
public final class ReverseGeoRequester {

    public static void requestUserAddress(MtLocation location, String uid, String requestId, int scene, AddressMatchCallback callback) {
        RequestManager.subscribe(RequestManager.createApi(ILocateApi.class)
                        .getAddressInDistance(uid, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())),
                new UserAddressCallback(callback, scene), requestId);
    }

    public static void requestNearbyShop(MtLocation location, String requestId, int scene, NearByShopListener listener) {
        RequestManager.subscribe(RequestManager.createApi(ILocateApi.class)
                        .getNearbyShop(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())),
                new NearByShopCallback(listener, scene), requestId);
    }
}
