/*
 * Theme card preprocessing applies the shop card layout to each entry of themeShopPageData, not to
 * the outer object, which gets no type tag. Each entry receives the FeedsThemeCard type, the
 * template name as $componentId and a copy of the outer $pageScene. It then goes through
 * processShopCardLayout with a ThemeCardCallback. The org.json step adds $preloadExp as the base
 * does, logging under its own tag.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.utils.FeedCardType;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeCardProcessor extends ShopCardProcessor {

    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_feeds_theme_card";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            JsonArray themeShopPageDatas = com.facebook.react.o.e(jsonObject, "themeShopPageData");
            // A null or empty result from o.e leaves the element unchanged.
            if (themeShopPageDatas != null && themeShopPageDatas.size() > 0) {
                for (int i = 0; i < themeShopPageDatas.size(); i++) {
                    // Each entry must be a JSON object. getAsJsonObject throws otherwise, the
                    // exception leaves this method, and later entries are not processed.
                    JsonObject jsonObject1 = themeShopPageDatas.get(i).getAsJsonObject();
                    jsonObject1.addProperty("cardType", FeedCardType.FeedsThemeCard.cardName);
                    jsonObject1.addProperty("$componentId", getTemplateName());
                    // Read from the outer object on each pass. When it is absent, an entry keeps
                    // any $pageScene it already had.
                    JsonElement pageScene = jsonObject.get("$pageScene");
                    if (pageScene != null) {
                        // deepCopy gives each entry its own $pageScene, so changes to one entry's
                        // value reach neither the outer object nor the other entries.
                        jsonObject1.add("$pageScene", pageScene.deepCopy());
                    }
                    ShopCardLayoutUtils.processShopCardLayout(jsonObject1, true, new ThemeCardCallback());
                }
            }
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        try {
            jsonObject.put("$preloadExp", K3HomeUtils.getExpKey());
        } catch (JSONException exception) {
            TunnelLogger.logFormattedWithTag("FeedsThemeCardProcessor", "processJSONObject error", exception);
        }
        return jsonObject;
    }
}
