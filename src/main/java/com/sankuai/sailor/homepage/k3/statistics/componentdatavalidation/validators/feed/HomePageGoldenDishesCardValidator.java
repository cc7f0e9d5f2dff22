/*
 * Checks the golden dishes feed card. It first runs the shared shop-info rule on the whole data
 * object. Then, when a non-empty subCards array is present, it requires each entry to be an object
 * whose picture URL, as read by ComponentRules.getPictureUrl, is non-empty. Shop errors and
 * sub-card errors go into the same list.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 金牌特色菜卡片组件校验器
 * <p>
 * 在门店校验之外，增加 subCards 数组的 shopMainPic 校验。
 * </p>
 */
public final class HomePageGoldenDishesCardValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {
        // 门店校验
        ComponentRules.validateShopInfo(data, componentId, blockUniqueDesc, errors);

        // subCards 校验
        JsonArray subCards = o.e(data, "subCards");
        // subCards is optional, so a missing or empty array passes without an error, unlike the
        // shop info above.
        if (subCards == null || subCards.size() == 0) {
            return;  // subCards 为空时不做校验
        }
        for (int i = 0; i < subCards.size(); i++) {
            JsonElement element = subCards.get(i);
            // A non-object entry is reported by its index and skipped, so its picture is never
            // read.
            if (element == null || !element.isJsonObject()) {
                ComponentRules.addError(componentId, blockUniqueDesc,
                        f3.c(i, "subCards[", "]_invalid"), errors);
                continue;
            }
            JsonObject subCard = element.getAsJsonObject();
            String shopMainPic = ComponentRules.getPictureUrl(subCard);
            // Each failing sub card adds its own indexed error, so three sub cards without
            // pictures give three errors.
            if (shopMainPic.isEmpty()) {
                ComponentRules.addError(componentId, blockUniqueDesc,
                        f3.c(i, "subCards[", "].shopMainPic_missing"), errors);
            }
        }
    }
}
