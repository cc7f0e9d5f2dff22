/*
 * Preprocessing for the new-user hot dish header. The element is passed to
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

public final class NewUserHotDishProcessor implements K3HomePageRepository.ComponentProcessor {
    @Override
    public final String getTemplateName() {
        return "native_sailor_c_home_page_header_new_user_hot_dish_v2";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        try {
            ShopCardLayoutUtils.adjustPriceTextSizes(jsonElement);
        } catch (RuntimeException e) {
            TunnelLogger.logFormattedThrowable("NewUserHotDishCardV2Processor", "fontSize processJsonElement error", e);
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return jsonObject;
    }
}
