/*
 * Client for the food-delivery host. Its base URL is the region info service's product URL when
 * that value is non-empty, otherwise a built-in default, with /api/ appended either way. Both
 * request methods copy the caller's raw map into a typed map and send it unchanged through
 * FoodDeliveryApi.
 */
package com.meituan.passport.oversea.network.api;

import android.text.TextUtils;

import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

/**
 * 请求网关client
 *
 */
public final class FoodDeliveryApiClient extends BaseApiClient {
    public static volatile FoodDeliveryApiClient instance;

    public static FoodDeliveryApiClient getInstance() {
        if (instance == null) {
            synchronized (FoodDeliveryApiClient.class) {
                instance = new FoodDeliveryApiClient();
            }
        }
        return instance;
    }

    @Override
    public final String buildBaseUrl() {
        String productUrl;
        // With no service, or a null or empty Keeta.C.ProductUrl value, the default host is used;
        // a configured host H yields H followed by /api/.
        IRegionInfoService service = com.dianping.nvnetwork.debug.DebugUtils.getRegionInfoService();
        if (service != null) {
            productUrl = service.getValue("Keeta.C.ProductUrl");
        } else {
            productUrl = null;
        }

        String url = TextUtils.isEmpty(productUrl) ? "https://fooddelivery.shop.example" : productUrl;
        return url + "/api/";
    }

    public final Call confirmProtocol(HashMap hashMap) {
        // putAll copies the entries into a String-keyed map, so later edits to params don't reach
        // the caller's map.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(hashMap);
        return getRetrofit().e(FoodDeliveryApi.class).confirmProtocol(params);
    }

    public final Call getTaskList(HashMap hashMap) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(hashMap);
        return getRetrofit().e(FoodDeliveryApi.class).getTaskList(params);
    }
}
