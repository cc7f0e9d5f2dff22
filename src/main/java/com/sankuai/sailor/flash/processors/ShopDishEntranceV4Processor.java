/*
 * Preprocessing for the shop dish entrance v4 header. The element is passed to
 * ShopCardLayoutUtils.adjustPriceTextSizes and the same reference is returned. The org.json path
 * is a pass-through.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonElement;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;

import org.json.JSONObject;

public final class ShopDishEntranceV4Processor implements K3HomePageRepository.ComponentProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_header_shop_dish_entrance_v4";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        try {
            ShopCardLayoutUtils.adjustPriceTextSizes(jsonElement);
        } catch (RuntimeException e) {
            // A RuntimeException is logged and not rethrown. The element is returned in whatever
            // state the call left it.
            TunnelLogger.logFormattedThrowable("MarketShopDishEntranceCardV2Processor", "fontSize processJsonElement error", e);
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return jsonObject;
    }
}
