/*
 * Banner preprocessing for JSON objects. The members of the object that o.g returns for
 * resourceNewEntityDTO are copied to the top level, and that key is removed. The element is then
 * replaced by whatever MKTBannerManager.instance.refreshBanner returns for the subclass's template
 * name. Input that is not a JSON object is returned as it is, and the org.json path is a
 * pass-through.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner.MKTBannerManager;

import org.json.JSONObject;

public abstract class BannerProcessor implements K3HomePageRepository.ComponentProcessor {
    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            JsonObject asJsonObject = com.facebook.react.o.g(jsonObject, "resourceNewEntityDTO");
            if (asJsonObject != null) {
                for (String key : asJsonObject.keySet()) {
                    // Gson's add replaces an existing member, so a nested key with the same name
                    // as a top-level key overwrites the top-level value.
                    jsonObject.add(key, asJsonObject.get(key));
                }
                jsonObject.remove("resourceNewEntityDTO");
            }
            jsonElement = MKTBannerManager.instance.refreshBanner(getTemplateName(), jsonElement);
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return jsonObject;
    }
}
