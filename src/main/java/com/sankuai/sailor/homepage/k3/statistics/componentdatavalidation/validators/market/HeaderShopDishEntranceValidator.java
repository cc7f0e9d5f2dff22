/*
 * Validates the header shop dish entrance component only through four shared ComponentRules
 * checks. validate gives each the same component, block name, id and errors list, calling the
 * scheme, card title, logData and product list checks in that fixed order. This method adds no
 * checks of its own and never stops early, so reported errors follow that order.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateCardTitle;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateLogData;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateProductList;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateScheme;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3 的数据校验。
 * 规则：依次执行 scheme、卡片标题、logData、商品列表的通用校验。
 */
public final class HeaderShopDishEntranceValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        validateScheme(component, blockName, componentId, errors);
        validateCardTitle(component, blockName, componentId, errors);
        // Unlike the shop banner validator, this one also runs the logData check, and it checks a
        // product list instead of a shop list.
        validateLogData(component, blockName, componentId, errors);
        validateProductList(component, blockName, componentId, errors);
    }
}
