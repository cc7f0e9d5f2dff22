/*
 * Validates the search shop card by passing the whole component, block name, id and errors list to
 * the shared ComponentRules shop info check. It adds no rules of its own, so what counts as valid
 * is defined entirely by that check.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateShopInfo;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_search_shop_card 的数据校验：
 *   执行店铺信息的通用校验
 */
public final class SearchShopCardValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        // A single fixed id in an immutable one-element set.
        return Collections.singleton("kflexbox_sailor_c_search_shop_card");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        validateShopInfo(component, blockName, componentId, errors);
    }
}
