/*
 * Checks the king kong category grid. shopCategoryInfoList must be present with at least five
 * entries, an optional lineStyle must be 0 or 1, and each category object needs a name, a picture
 * URL and a jump URL. A missing or short list stops all other checks, including lineStyle. A bad
 * lineStyle or a bad entry is reported without stopping the loop over the rest.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 金刚位 2.0（king_kong_sub）数据校验规则
 */
public final class KingKongSubValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        final JsonArray shopCategoryInfoList = o.e(data, "shopCategoryInfoList");
        if (shopCategoryInfoList == null) {
            ComponentRules.addError(pageId, componentName, "shopCategoryInfoList_missing", errors);
            return;
        }
        if (shopCategoryInfoList.size() < 5) {
            // The size is appended to the code, e.g. a list of 3 gives
            // shopCategoryInfoList_size_lt_5:actual=3.
            ComponentRules.addError(pageId, componentName, "shopCategoryInfoList_size_lt_5:actual=" + shopCategoryInfoList.size(), errors);
            return;
        }

        // 校验lineStyle：存在时只能为 0 或 1
        if (data.has("lineStyle") && !data.get("lineStyle").isJsonNull()) {
            // This only runs when the key is present and not JSON null, so an absent lineStyle
            // passes. A value of 2 gives lineStyle_invalid:2, and a result equal to the -1 default
            // would give lineStyle_invalid:-1.
            final int lineStyle = o.d(data, "lineStyle", -1);
            if (lineStyle != 0 && lineStyle != 1) {
                ComponentRules.addError(pageId, componentName, "lineStyle_invalid:" + lineStyle, errors);
            }
        }

        for (int i = 0; i < shopCategoryInfoList.size(); i++) {
            final JsonElement item = shopCategoryInfoList.get(i);
            // Non-object entries are reported by index and skipped, e.g. a string at index 4 gives
            // shopCategoryInfoList[4]_invalid.
            if (item == null || !item.isJsonObject()) {
                ComponentRules.addError(pageId, componentName, "shopCategoryInfoList[" + i + "]_invalid", errors);
                continue;
            }
            final JsonObject category = item.getAsJsonObject();
            final String prefix = "shopCategoryInfoList[" + i + "].";
            // The three field checks are independent, so one category can add up to three codes
            // under its prefix.
            if (TextUtils.isEmpty(o.k(category, "categoryName", ""))) {
                ComponentRules.addError(pageId, componentName, prefix + "categoryName_empty", errors);
            }
            if (TextUtils.isEmpty(o.k(category, "categoryPicUrl", ""))) {
                ComponentRules.addError(pageId, componentName, prefix + "categoryPicUrl_empty", errors);
            }
            if (TextUtils.isEmpty(o.k(category, "jumpUrl", ""))) {
                ComponentRules.addError(pageId, componentName, prefix + "jumpUrl_empty", errors);
            }
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("native_sailor_c_home_page_header_kingkong_new_sub");
    }
}
