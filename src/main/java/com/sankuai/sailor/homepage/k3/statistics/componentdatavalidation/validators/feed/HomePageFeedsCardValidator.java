/*
 * Checks the golden home page feed card by running the shared shop-info rule on the whole data
 * object, and claims only that one component id.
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
 * 首页 Feed 卡片组件校验器
 * <p>
 * 校验项：门店信息。
 * </p>
 */
public final class HomePageFeedsCardValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_feeds_card_golden");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {
        // This card adds no rules of its own, so any error it reports comes from
        // ComponentRules.validateShopInfo.
        ComponentRules.validateShopInfo(data, componentId, blockUniqueDesc, errors);
    }
}
