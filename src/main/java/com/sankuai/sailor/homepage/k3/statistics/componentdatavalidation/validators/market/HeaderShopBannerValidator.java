/*
 * Validates the header shop banner component by handing the work to three shared ComponentRules
 * checks instead of reading fields itself. validate passes the same component, block name, id and
 * errors list to the scheme, card title and shop list checks in that order. This method never
 * skips a check after an earlier failure, so errors arrive in that order.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateCardTitle;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateScheme;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateShopList;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_home_page_header_shop_banner_v3 的数据校验。
 * 规则：依次执行 scheme、卡片标题、店铺列表的通用校验。
 */
public final class HeaderShopBannerValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        // The singleton set is immutable and holds exactly one id, so this validator answers for
        // no other component.
        return Collections.singleton("kflexbox_sailor_c_home_page_header_shop_banner_v3");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        validateScheme(component, blockName, componentId, errors);
        validateCardTitle(component, blockName, componentId, errors);
        validateShopList(component, blockName, componentId, errors);
    }
}
