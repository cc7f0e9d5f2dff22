/*
 * Layout callback for theme cards. It sends main-card params to the full missing-field report and
 * sub-card params to the picture-only report. Both use the theme card channel label, and the
 * sub-card id has a -subcard suffix.
 */
package com.sankuai.sailor.flash.processors;

import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;

public final class ThemeCardCallback implements ShopCardLayoutUtils.LayoutCallback {

    @Override
    public final void onLayoutComputed(JsonObject jsonObject, ShopCardLayoutUtils.LayoutParams params) {
        if (!params.isSubCard) {
            ShopCardProcessor.reportMissingFields(params, "主题卡片", "kflexbox_sailor_c_home_page_feeds_theme_card");
        } else {
            ShopCardProcessor.reportSubcardMissingFields(params, "主题卡片", "kflexbox_sailor_c_home_page_feeds_theme_card-subcard");
        }
    }
}
