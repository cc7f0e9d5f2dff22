/*
 * Component processor for the old-user sticky template. Gson JsonElement data passes through
 * untouched, while org.json data is handed to StickyUtils.processBenefitAreas.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyUtils;

import org.json.JSONObject;

public final class OldUserStickyProcessor implements K3HomePageRepository.ComponentProcessor {

    @Override
    @NonNull
    public final JsonElement processJson(@NonNull JsonElement data) {
        return data; // 不处理 JsonElement，只处理 JSONObject
    }

    @Override
    @NonNull
    public final JSONObject processJsonObject(@NonNull JSONObject data) {
        return StickyUtils.processBenefitAreas(data);
    }

    @Override
    public final String getTemplateName() {
        // PuzzleUtils uses the same string as a component id in its sticky checks.
        return "kflexbox_sailor_c_old_user_sticky";
    }
}
