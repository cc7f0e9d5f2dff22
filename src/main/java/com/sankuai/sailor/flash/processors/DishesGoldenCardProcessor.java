/*
 * Replaces the ShopCardProcessor preprocessing for the dishes golden template. JSON objects are
 * tagged with the FeedsDishesGoldenShopCard type and sent to processShopCardLayout with false and
 * a DishesGoldenCallback. Unlike the base, it passes false instead of true and sets no
 * $componentId. The org.json step adds $preloadExp from K3HomeUtils.getExpKey.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.FeedCardType;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DishesGoldenCardProcessor extends ShopCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            ((JsonObject) jsonElement).addProperty("cardType", FeedCardType.FeedsDishesGoldenShopCard.cardName);
            // The callback reports with its own fixed component id, so no $componentId is needed
            // on the object.
            ShopCardLayoutUtils.processShopCardLayout(((JsonObject) jsonElement), false, new DishesGoldenCallback());
        }

        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        try {
            // A JSONException here is swallowed without logging, and the object is returned
            // without $preloadExp.
            jsonObject.put("$preloadExp", K3HomeUtils.getExpKey());
        } catch (JSONException exception) {
        }
        return jsonObject;
    }
}
