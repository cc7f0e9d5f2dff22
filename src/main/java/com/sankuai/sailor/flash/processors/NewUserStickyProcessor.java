/*
 * Leaves the Gson element untouched and works only on the org.json path. There the object goes to
 * StickyUtils.processBenefitAreas, and that call's result is returned in place of the input.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyUtils;

import org.json.JSONObject;

public final class NewUserStickyProcessor implements K3HomePageRepository.ComponentProcessor {

    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_new_user_sticky";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        return jsonElement;
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return StickyUtils.processBenefitAreas(jsonObject);
    }
}
