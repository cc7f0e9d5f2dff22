/*
 * Checks the theme card component in two independent parts. First, cardTitleInfo must exist and
 * have a text or image title. Second, themeShopPageData must hold at least one element, and each
 * element must be an object that passes the shared per-page rule. A title failure does not stop
 * the page checks, so a single call can report errors from both parts.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 主题卡片组件校验器
 * <p>
 * 校验项：
 * <ul>
 *   <li>cardTitleInfo 的 titleText 或 titleImg 非空</li>
 *   <li>themeShopPageData 至少 1 个子项，并逐项校验</li>
 * </ul>
 * </p>
 */
public final class ThemeCardValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_feeds_theme_card");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {

        // cardTitleInfo 校验（支持图片类型标题）
        JsonObject cardTitleInfo = o.g(data, "cardTitleInfo");
        // A missing title object is reported without returning, so the page data below is still
        // validated.
        if (cardTitleInfo == null) {
            ComponentRules.addError(componentId, blockUniqueDesc, "cardTitleInfo_missing", errors);
        } else {
            String titleText = o.k(cardTitleInfo, "titleText", "");
            String titleImg = o.k(cardTitleInfo, "titleImg", "");
            // A text title and an image title are interchangeable, so an empty titleText with a
            // non-empty titleImg passes.
            if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(titleImg)) {
                ComponentRules.addError(componentId, blockUniqueDesc, "cardTitleInfo_empty", errors);
            }
        }
        JsonArray themeShopPageData = o.e(data, "themeShopPageData");
        if (themeShopPageData == null) {
            ComponentRules.addError(componentId, blockUniqueDesc, "themeShopPageData_missing", errors);
            return;
        }
        // Only an empty array gets here, so the key reads actual=0, and there are no pages to
        // walk.
        if (themeShopPageData.size() < 1) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "themeShopPageData_size_lt_1:actual=" + themeShopPageData.size(), errors);
            return;
        }
        for (int i = 0; i < themeShopPageData.size(); i++) {
            JsonElement element = themeShopPageData.get(i);
            // A JSON null or primitive page is reported by its index and skipped, while the
            // remaining pages are still checked.
            if (element == null || !element.isJsonObject()) {
                ComponentRules.addError(componentId, blockUniqueDesc, f3.c(i, "themeShopPageData[", "]_invalid"), errors);
                continue;
            }
            // The index is passed along so that the shared rule can place per-page errors, and
            // those errors go into the same errors list.
            ComponentRules.validateThemeShopPage(element.getAsJsonObject(), i, componentId, blockUniqueDesc, errors);
        }
    }
}
