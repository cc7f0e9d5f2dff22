/*
 * Layout callback for the dishes golden shop card. It sends main-card params to the full
 * missing-field report and sub-card params to the picture-only report. Both use a fixed channel
 * label, and the sub-card id carries the -subcard suffix.
 */
package com.sankuai.sailor.flash.processors;

import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;

public final class DishesGoldenCallback implements ShopCardLayoutUtils.LayoutCallback {
    @Override
    public final void onLayoutComputed(JsonObject jsonObject, ShopCardLayoutUtils.LayoutParams params) {
        if (!params.isSubCard) {
            ShopCardProcessor.reportMissingFields(params, "通用券下挂菜商卡", "kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden");
        } else {
            ShopCardProcessor.reportSubcardMissingFields(params, "通用券下挂菜商卡", "kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden-subcard");
        }
    }
}
