/*
 * Resolves a display-ready 'type' label for the new-user hot-dish header component and writes it
 * into outTypes, or logs when no label applies. DisplayReadyRegistrar registers it with
 * DisplayReadyTracker, which matches it by the string from getKey.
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
 * 新人热菜头部组件（{@code native_sailor_c_home_page_header_new_user_hot_dish}）的 type 解析器。
 * 解析规则与 {@link NewUserTypeResolver} 相同，仅 key 与日志内容不同。
 */
public final class NewUserHotDishTypeResolver implements DisplayReadyTracker.DisplayListener {

    @NonNull
    @Override
    public final String getKey() {
        return "native_sailor_c_home_page_header_new_user_hot_dish";
    }

    @Override
    public final void onDisplayReady(@NonNull FlashData data, @NonNull HashMap outTypes) {
        Object businessData = data.getBusinessData();
        // If the business payload is not a Component, or its jsonData is not a JSON object,
        // outTypes stays untouched and nothing is logged.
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
        // Only a value of exactly 1 selects the background-image branch. Any other value goes to
        // the coupon and product branch.
        if (useDefaultBgImage == 1) {
            // The lowercase bgImageType key wins when present and not JSON null; otherwise
            // BgImageType is read. A result other than 0 or 1 yields null.
            int bgImageType = (jsonObject.has("bgImageType") && !jsonObject.get("bgImageType").isJsonNull())
                    ? o.d(jsonObject, "bgImageType", 0)
                    : o.d(jsonObject, "BgImageType", 0);
            triple = bgImageType == 0 ? "DEFAULT_PICTURE"
                    : bgImageType == 1 ? "FIXED_PICTURE" : null;
        } else {
            JsonObject couponArea = o.g(jsonObject, "couponArea");
            JsonObject productArea = o.g(jsonObject, "productArea");
            JsonArray couponList = (couponArea != null) ? o.e(couponArea, "couponList") : null;
            JsonArray productList = (productArea != null) ? o.e(productArea, "productList") : null;
            boolean hasCoupon = (couponList != null) && couponList.size() > 0;
            boolean hasDish = (productList != null) && productList.size() > 0;
            // A non-empty couponList is required for any label. A missing area, a missing list and
            // an empty list all count as absent, so products without coupons, or neither, end in
            // null.
            if (hasCoupon && !hasDish) {
                triple = "COUPON_ONLY";
            } else if (hasCoupon && hasDish) {
                triple = "COUPON_AND_DISHES";
            } else {
                triple = null;
            }
        }

        // TextUtils.isEmpty covers the null cases. Unresolved data is logged with its type and id
        // and no placeholder is written, so any existing 'type' entry in outTypes is left as is.
        if (!TextUtils.isEmpty(triple)) {
            outTypes.put("type", triple);
        } else {
            TunnelLogger.logWithTag("FlashDisplayReady",
                    "NewUserHotDish type unresolved, componentId=" + data.getType()
                            + ", dataId=" + data.getId());
        }
    }

}
