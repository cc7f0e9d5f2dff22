/*
 * Carries the state of one attempt to match the current position against the user's saved
 * addresses within 300 meters, and routes the two outcomes. A failure logs the error text and
 * falls back to reverse geocoding through the controller. A match is cached as JSON under cacheKey
 * and then saved and broadcast through the controller.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;

public final class AddressMatchCallback {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * 地址 id
     */
    public final String addressId;

    /**
     * 定位回调码
     */
    public final int requestCode;

    /**
     * 缓存 key
     */
    public final String cacheKey;

    public AddressMatchCallback(LocateController controller,
                                String addressId,
                                int requestCode,
                                String cacheKey) {
        this.locateController = controller;
        this.addressId = addressId;
        this.requestCode = requestCode;
        this.cacheKey = cacheKey;
    }

    /**
     * 匹配300米内失败 回调函数
     *
     * @param errorLog 错误日志
     */
    public final void onAddressMatchFailed(String errorLog) {
        if (LocateController.instance == null) {
            TunnelLogger.logFormattedWithTag("LocateController",
                    "匹配 300m 内用户地址完成，" + "App 退出了, return");
        }
        TunnelLogger.logFormattedWithTag("LocateController", errorLog);
        // Falls back to reverse geocoding with the same request code and address id this callback
        // was built with.
        locateController.requestReverseGeo(requestCode, addressId);
    }

    /**
     * 匹配300米内成功 回调函数
     *
     * @param userAddress 用户地址
     */
    public final void onAddressMatched(SimpleAddressInfo userAddress) {
        TunnelLogger.logRawTagged("LocateController", "匹配 300m 内用户地址成功，地址为: "
                + userAddress.addressName + ", 开始刷新首页");
        Gson gson = new Gson();
        // Serialized with a new Gson instance each time, so the cache entry under the key given at
        // construction holds a JSON string rather than the object.
        String profileJson = gson.toJson(userAddress);
        AddressCache.getInstance().put(cacheKey, profileJson);
        LocateController.saveAddressAndNotify(userAddress);
    }
}
