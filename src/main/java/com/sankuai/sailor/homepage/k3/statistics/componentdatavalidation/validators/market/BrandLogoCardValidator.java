/*
 * Checks the brand logo card by running three shared checks from ComponentRules in a fixed order
 * on the same root data object: scheme, then card title, then shop list. None of them is skipped
 * because of another's outcome, and this validator adds no rule of its own beyond them. The card
 * is declared under the single id kflexbox_sailor_c_brand_logo_card_v3.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 品牌Logo商卡（brand_logo_card）数据校验规则
 */
public final class BrandLogoCardValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        ComponentRules.validateScheme(data, pageId, componentName, errors);
        ComponentRules.validateCardTitle(data, pageId, componentName, errors);
        ComponentRules.validateShopList(data, pageId, componentName, errors);
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_brand_logo_card_v3");
    }
}
