/*
 * Shared preprocessing for content-style cards, done in place on the same element it returns.
 * Items in the nested arrays of the "content" array are gathered into a "$content" object keyed by
 * each item's type. Then each list named in CARD_BG_KEYS is passed to
 * CardStyleHelper.applyContentStyles and the outcome is written to "$hasCardBg". processJson needs
 * a JSON object, since getAsJsonObject throws for anything else.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.CardStyleHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class ContentCardProcessor implements K3HomePageRepository.ComponentProcessor {
    /**
     * Order matters because the loop at the end writes $hasCardBg once per key. Only the result
     * for the last entry, shopList, remains.
     */
    public static final List<String> CARD_BG_KEYS = Arrays.asList("productList", "shopList");

    @NonNull
    @Override
    public JsonElement processJson(@NonNull JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray jsonAreas = com.facebook.react.o.e(jsonObject, "content");
        if (jsonAreas != null && jsonAreas.size() > 0) {
            JsonObject contentObject = new JsonObject();
            for (int i = 0; i < jsonAreas.size(); i++) {
                JsonElement jsonElement1 = jsonAreas.get(i);
                // Only nested arrays are walked; other elements at this level are ignored.
                if (jsonElement1.isJsonArray()) {
                    JsonArray areas = jsonElement1.getAsJsonArray();
                    for (int j = 0; j < areas.size(); j++) {
                        JsonElement item = areas.get(j);
                        if (item.isJsonObject()) {
                            JsonObject itemJsonObject = item.getAsJsonObject();
                            String type = com.facebook.react.o.k(itemJsonObject, "type", "");
                            JsonObject data = com.facebook.react.o.g(itemJsonObject, "data");
                            // An item is kept only if its type is non-empty and its data object
                            // has members. A later item with the same type replaces an earlier
                            // one. Example: [[{type:a,data:{x:1}}],[{type:a,data:{y:2}}]] gives
                            // $content {a:{y:2}}.
                            if (!type.isEmpty() && data != null && data.size() > 0) {
                                contentObject.add(type, data);
                            }
                        }
                    }
                }
            }
            // When nothing qualified, $content is not written, so any $content already present is
            // left as it was.
            if (contentObject.size() <= 0) {
                contentObject = null;
            }
            if (contentObject != null && contentObject.size() > 0) {
                jsonObject.add("$content", contentObject);
            }
        }
        // 内容样式
        for (String cardBgKey : CARD_BG_KEYS) {
            boolean hasCardBg = CardStyleHelper.applyContentStyles(com.facebook.react.o.e(jsonObject, cardBgKey));
            jsonObject.addProperty("$hasCardBg", hasCardBg);
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return jsonObject;
    }
}
