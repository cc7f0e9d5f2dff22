/*
 * Checks the gathering card, whose content is a non-empty cardZoneList of zone objects. Each zone
 * is checked on its own: the shared scheme and card title checks from ComponentRules run on the
 * zone, then the zone must have a non-empty productList or shopList. Every object entry of such a
 * list goes to ComponentRules.validateProduct or validatePictures with an indexed prefix. A
 * missing or empty cardZoneList ends the checks, while a bad zone or entry is reported and skipped
 * so later ones are still checked.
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
 * 宫格卡（gathering_card）数据校验规则
 */
public final class GatheringCardValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        final JsonArray cardZoneList = o.e(data, "cardZoneList");
        if (cardZoneList == null) {
            ComponentRules.addError(pageId, componentName, "cardZoneList_missing", errors);
            return;
        }
        if (cardZoneList.size() < 1) {
            ComponentRules.addError(pageId, componentName, "cardZoneList_size_lt_1:actual=" + cardZoneList.size(), errors);
            return;
        }

        for (int i = 0; i < cardZoneList.size(); i++) {
            final JsonElement item = cardZoneList.get(i);
            if (item == null || !item.isJsonObject()) {
                ComponentRules.addError(pageId, componentName, "cardZoneList[" + i + "]_invalid", errors);
                // continue skips the field checks for this index only, since there is no object to
                // read fields from.
                continue;
            }
            final JsonObject zone = item.getAsJsonObject();
            final String prefix = "cardZoneList[" + i + "].";
            // These two helpers run for every object zone, before and regardless of the list check
            // below.
            ComponentRules.validateScheme(zone, pageId, componentName, errors);
            ComponentRules.validateCardTitle(zone, pageId, componentName, errors);

            // zone 需包含非空数组 productList 或者 shopList，存在的列表逐项校验
            final JsonArray productList = o.e(zone, "productList");
            final JsonArray shopList = o.e(zone, "shopList");
            // A list counts only when present with at least one entry. For example, productList []
            // with a shopList of two shops gives hasProduct false and hasShop true, so only the
            // shops are checked.
            final boolean hasProduct = productList != null && productList.size() > 0;
            final boolean hasShop = shopList != null && shopList.size() > 0;
            if (!hasProduct && !hasShop) {
                // The code carries the zone prefix, e.g.
                // cardZoneList[1].productList_and_shopList_empty.
                ComponentRules.addError(pageId, componentName, prefix + "productList_and_shopList_empty", errors);
            } else {
                if (hasProduct) {
                    for (int j = 0; j < productList.size(); j++) {
                        final JsonElement product = productList.get(j);
                        if (product == null || !product.isJsonObject()) {
                            ComponentRules.addError(pageId, componentName,
                                    prefix + "productList[" + j + "]_invalid", errors);
                        } else {
                            // The helper gets the zone path plus list name and the entry index
                            // separately, e.g. cardZoneList[0].productList and 3.
                            ComponentRules.validateProduct(product.getAsJsonObject(),
                                    prefix + "productList", j, pageId, componentName, errors);
                        }
                    }
                }
                if (hasShop) {
                    for (int j = 0; j < shopList.size(); j++) {
                        final JsonElement shop = shopList.get(j);
                        if (shop == null || !shop.isJsonObject()) {
                            ComponentRules.addError(pageId, componentName,
                                    prefix + "shopList[" + j + "]_invalid", errors);
                        } else {
                            // Shop entries go through the picture check only, whereas product
                            // entries get the product check.
                            ComponentRules.validatePictures(shop.getAsJsonObject(),
                                    prefix + "shopList", j, pageId, componentName, errors);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_header_gathering_card_v3");
    }
}
