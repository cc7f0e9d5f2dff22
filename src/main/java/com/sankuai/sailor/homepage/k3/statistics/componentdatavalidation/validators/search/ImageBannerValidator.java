/*
 * Validates the image banner's searchBannerInfoList array. It must exist and hold at least one
 * entry, and each entry must be a JSON object with a non-empty bannerPicUrl. A missing or empty
 * list reports a single error and returns. Problems with single entries are reported by index
 * without stopping the loop.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.addError;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_image_banner 的数据校验：
 *   searchBannerInfoList 长度 >= 1；每项 bannerPicUrl 非空
 */
public final class ImageBannerValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_image_banner");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        JsonArray bannerList = o.e(component, "searchBannerInfoList");
        // Only the searchBannerInfoList key is read, with no other spelling tried, so data stored
        // under any other key counts as missing.
        if (bannerList == null) {
            addError(blockName, componentId, "searchBannerInfoList_missing", errors);
            return;
        }
        // This is reached only for an empty array; [] reports
        // searchBannerInfoList_size_lt_1:actual=0 and nothing else.
        if (bannerList.size() < 1) {
            addError(blockName, componentId, "searchBannerInfoList_size_lt_1:actual=" + bannerList.size(), errors);
            return;
        }
        for (int i = 0; i < bannerList.size(); i++) {
            JsonElement bannerElement = bannerList.get(i);
            if (bannerElement == null || !bannerElement.isJsonObject()) {
                addError(blockName, componentId, f3.c(i, "searchBannerInfoList[", "]_invalid"), errors);
                continue;
            }
            JsonObject banner = bannerElement.getAsJsonObject();
            // Each entry yields at most one error: either the invalid entry error above or this
            // empty bannerPicUrl one.
            if (TextUtils.isEmpty(o.k(banner, "bannerPicUrl", ""))) {
                addError(blockName, componentId, f3.c(i, "searchBannerInfoList[", "].bannerPicUrl_empty"), errors);
            }
        }
    }
}
