/*
 * Validates the recent order entrance component entirely through shared ComponentRules checks:
 * scheme, card title, logData and shop list, in that order. Each check gets the same component,
 * block name, id and errors list. validate has no branching, so every check runs no matter what an
 * earlier one reported, and the errors list collects their output in call order.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateCardTitle;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateLogData;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateScheme;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateShopList;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_recent_order_entrance 的数据校验。
 * 规则：依次执行 scheme、卡片标题、logData、店铺列表的通用校验。
 */
public final class RecentOrderEntranceValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_recent_order_entrance");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        validateScheme(component, blockName, componentId, errors);
        validateCardTitle(component, blockName, componentId, errors);
        validateLogData(component, blockName, componentId, errors);
        // It checks a shop list rather than a product list, like the header shop banner, but with
        // logData added before it.
        validateShopList(component, blockName, componentId, errors);
    }
}
