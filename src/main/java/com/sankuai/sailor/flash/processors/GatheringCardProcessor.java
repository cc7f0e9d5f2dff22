/*
 * Extends content-card preprocessing for the gathering header card. After the shared step, the
 * productList of each object in cardZoneList is styled through CardStyleHelper. $hasCardBg is set
 * to true if any zone reports true.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.CardStyleHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GatheringCardProcessor extends ContentCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_header_gathering_card_v3";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        // The $hasCardBg written by the shared step is overwritten below, so only the cardZoneList
        // result counts.
        super.processJson(jsonElement);

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray cardZoneList = com.facebook.react.o.e(jsonObject, "cardZoneList");
        boolean hasCardBg = false;
        if (cardZoneList != null) {
            for (JsonElement cardZone : cardZoneList) {
                if (!cardZone.isJsonObject()) {
                    continue;
                }
                // Styling runs for every zone; the loop keeps going after the first true result. A
                // null cardZoneList leaves hasCardBg false.
                if (!CardStyleHelper.applyContentStyles(com.facebook.react.o.e(cardZone.getAsJsonObject(), "productList"))) {
                    continue;
                }
                hasCardBg = true;
            }
        }
        jsonElement.getAsJsonObject().addProperty("$hasCardBg", hasCardBg);
        return jsonElement;
    }
}
