/*
 * Checks the grocery card component by passing the whole data object to the shared shop-info rule,
 * and claims only the grocery card component id.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 买菜组件校验器
 */
public final class GroceryCardValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_feeds_grocery_card");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {
        // Every check and every error for this component comes from
        // ComponentRules.validateShopInfo, and no other field is read here.
        ComponentRules.validateShopInfo(data, componentId, blockUniqueDesc, errors);
    }
}
