/*
 * Checks the new user hot dish component in two parts: the shared display content check from
 * ComponentRules, then a product list nested at productArea.productList. The nested path is walked
 * one level at a time, and the first level that is missing or empty reports a code naming that
 * path and ends the checks. Each entry of a non-empty list must be an object, which is then handed
 * to ComponentRules.validateProduct.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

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
 * 新用户热销菜（new_user_hot_dish）数据校验规则
 */
public final class NewUserHotDishValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        // This runs before productArea is looked up, so it still applies when productArea is
        // missing.
        ComponentRules.validateDisplayContent(data, pageId, componentName, errors);

        final JsonObject productArea = o.g(data, "productArea");
        if (productArea == null) {
            ComponentRules.addError(pageId, componentName, "productArea_missing", errors);
            return;
        }
        final JsonArray productList = o.e(productArea, "productList");
        if (productList == null) {
            ComponentRules.addError(pageId, componentName, "productArea.productList_missing", errors);
            return;
        }
        if (productList.size() < 1) {
            ComponentRules.addError(pageId, componentName, "productArea.productList_size_lt_1:actual=" + productList.size(), errors);
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            final JsonElement element = productList.get(i);
            if (element == null || !element.isJsonObject()) {
                ComponentRules.addError(pageId, componentName, "productArea.productList[" + i + "]_invalid", errors);
                continue;
            }
            // Object entries get the list path and their index, e.g. productArea.productList and
            // 2. Non-object entries were already reported and skipped above.
            ComponentRules.validateProduct(element.getAsJsonObject(), "productArea.productList", i, pageId, componentName, errors);
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("native_sailor_c_home_page_header_new_user_hot_dish");
    }
}
