/*
 * Generic shop card layout callback that reports missing fields under one channel label. The
 * component id is what o.k yields for $componentId. An empty result falls back to the golden
 * template for main cards and the grocery template for sub-cards.
 */
package com.sankuai.sailor.flash.processors;

import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;

public final class ShopCardCallback implements ShopCardLayoutUtils.LayoutCallback {

    @Override
    public final void onLayoutComputed(JsonObject jsonObject, ShopCardLayoutUtils.LayoutParams params) {
        String channel = "通用商卡";
        if (!params.isSubCard) {
            String componentId = com.facebook.react.o.k(jsonObject, "$componentId", "");
            if (componentId.isEmpty()) {
                componentId = "kflexbox_sailor_c_home_page_feeds_card_golden";
            }
            ShopCardProcessor.reportMissingFields(params, channel, componentId);
        } else {
            String componentId = com.facebook.react.o.k(jsonObject, "$componentId", "");
            if (componentId.isEmpty()) {
                componentId = "kflexbox_sailor_c_home_page_feeds_grocery_card";
            }
            // Sub-card ids get a suffix, so a grocery fallback becomes
            // kflexbox_sailor_c_home_page_feeds_grocery_card-subcard.
            componentId = componentId + "-subcard";
            ShopCardProcessor.reportSubcardMissingFields(params, channel, componentId);
        }
    }
}
