/*
 * Validates the similar dishes card in two stages. First comes a product array, read from
 * themeShopPageData or, if that gives null, productList. Then comes an optional cardTitleInfo
 * object. A missing or empty product array reports one error and returns before the title is
 * checked. Each object entry goes to the shared validateProduct check with its index, and
 * non-object entries are flagged by index.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.addError;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateProduct;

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
 * kflexbox_sailor_c_search_similar_dishes 的数据校验：
 *   themeShopPageData（兼容 productList）长度 >= 1，每项执行商品通用校验；
 *   cardTitleInfo 存在时，title / titleText 与 titleImg 至少有一项非空
 */
public final class SearchSimilarDishesValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_search_similar_dishes");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        JsonArray productList = o.e(component, "themeShopPageData");
        // productList is tried only when themeShopPageData gives null. Error codes keep the
        // themeShopPageData name, whichever key matched.
        if (productList == null) {
            productList = o.e(component, "productList");
        }
        if (productList == null) {
            addError(blockName, componentId, "themeShopPageData_missing", errors);
            return;
        }
        // Both early returns skip the cardTitleInfo stage below, so a broken title is not reported
        // while the product array is missing or empty.
        if (productList.size() < 1) {
            addError(blockName, componentId, "themeShopPageData_size_lt_1:actual=" + productList.size(), errors);
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            JsonElement productElement = productList.get(i);
            if (productElement == null || !productElement.isJsonObject()) {
                addError(blockName, componentId, f3.c(i, "themeShopPageData[", "]_invalid"), errors);
                continue;
            }
            // The array name passed is always themeShopPageData, even when the array came from
            // productList.
            validateProduct(productElement.getAsJsonObject(), "themeShopPageData", i, blockName, componentId, errors);
        }

        JsonObject cardTitleInfo = o.g(component, "cardTitleInfo");
        // An absent cardTitleInfo is not an error; only a present object is checked.
        if (cardTitleInfo != null) {
            String title = o.k(cardTitleInfo, "title", "");
            if (TextUtils.isEmpty(title)) {
                title = o.k(cardTitleInfo, "titleText", "");
            }
            // An empty title falls back to titleText, so title "" with titleText "Top" passes. The
            // error needs title, titleText and titleImg all to be empty.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(o.k(cardTitleInfo, "titleImg", ""))) {
                addError(blockName, componentId, "cardTitleInfo_empty", errors);
            }
        }
    }
}
