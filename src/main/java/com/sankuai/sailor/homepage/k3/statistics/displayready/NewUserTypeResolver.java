/*
 * Derives the 'type' label for the new-user header component from its JSON payload and stores it
 * in the caller-supplied outTypes map. DisplayReadyTracker selects this listener by the key from
 * getKey. DisplayReadyRegistrar registers it after the hot-dish resolver, which applies the same
 * decision logic.
 */
package com.sankuai.sailor.homepage.k3.statistics.displayready;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.displayready.DisplayReadyTracker;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.Component;

import java.util.HashMap;

/**
 * 新人头部组件（{@code native_sailor_c_home_page_header_new_user}）的 type 解析器。
 * <ul>
 *   <li>{@code DEFAULT_PICTURE}：useDefaultBgImage 为 {@code 1} 且底图类型为 {@code 0}</li>
 *   <li>{@code FIXED_PICTURE}：useDefaultBgImage 为 {@code 1} 且底图类型为 {@code 1}</li>
 *   <li>{@code COUPON_ONLY}：useDefaultBgImage 不为 {@code 1}，仅有券列表</li>
 *   <li>{@code COUPON_AND_DISHES}：useDefaultBgImage 不为 {@code 1}，同时有券列表和商品列表</li>
 * </ul>
 * <p>底图类型优先取 {@code bgImageType}，缺失或为 null 时取 {@code BgImageType}，都缺为 0。</p>
 * <p>无法解析时不写入 type，只打印日志。</p>
 */
public final class NewUserTypeResolver implements DisplayReadyTracker.DisplayListener {

    @NonNull
    @Override
    public final String getKey() {
        return "native_sailor_c_home_page_header_new_user";
    }

    @Override
    public final void onDisplayReady(@NonNull FlashData data, @NonNull HashMap outTypes) {
        Object businessData = data.getBusinessData();
        // Business data that is not a Component, or a jsonData that is not an object, returns
        // before any field lookup, with no log entry.
        if (!(businessData instanceof Component)) {
            return;
        }
        JsonElement jsonElement = ((Component) businessData).jsonData;
        if (!(jsonElement instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonElement;

        int useDefaultBgImage = o.d(jsonObject, "useDefaultBgImage", 0);
        String triple;
        if (useDefaultBgImage == 1) {
            int bgImageType = (jsonObject.has("bgImageType") && !jsonObject.get("bgImageType").isJsonNull())
                    ? o.d(jsonObject, "bgImageType", 0)
                    : o.d(jsonObject, "BgImageType", 0);
            // Example: useDefaultBgImage 1 with bgImageType 2 matches neither label, so triple is
            // null and the unresolved log is written.
            triple = bgImageType == 0 ? "DEFAULT_PICTURE"
                    : bgImageType == 1 ? "FIXED_PICTURE" : null;
        } else {
            JsonObject couponArea = o.g(jsonObject, "couponArea");
            JsonObject productArea = o.g(jsonObject, "productArea");
            JsonArray couponList = (couponArea != null) ? o.e(couponArea, "couponList") : null;
            JsonArray productList = (productArea != null) ? o.e(productArea, "productList") : null;
            // An area that is present but holds an empty list counts the same as a missing one,
            // because size must be above 0.
            boolean hasCoupon = (couponList != null) && couponList.size() > 0;
            boolean hasDish = (productList != null) && productList.size() > 0;
            if (hasCoupon && !hasDish) {
                triple = "COUPON_ONLY";
            } else if (hasCoupon && hasDish) {
                triple = "COUPON_AND_DISHES";
            } else {
                // This branch is reached whenever coupons are absent. For example, a productList
                // with two items and an empty couponList gives null.
                triple = null;
            }
        }

        if (!TextUtils.isEmpty(triple)) {
            outTypes.put("type", triple);
        } else {
            // The message records data.getType() as componentId and data.getId() as dataId, so the
            // failing item can be located in the tunnel log under the FlashDisplayReady tag.
            TunnelLogger.logWithTag("FlashDisplayReady",
                    "NewUser type unresolved, componentId=" + data.getType()
                            + ", dataId=" + data.getId());
        }
    }
}
