/*
 * Checks the promotion banner sub component's JSON and reports a coded error through addError for
 * each rule it breaks, writing into the caller's errors list instead of returning a result.
 * supportedComponentIds ties the class to one component id. validate runs its two checks
 * independently, so a component that lacks both media and a jump URL gets two errors.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.addError;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * kflexbox_sailor_c_home_page_promotion_banner_sub 的数据校验。
 *
 * 规则：
 *   bannerImageUrl 与 bannerLottieUrl 至少一个非空；
 *   jumpUrl 非空。
 */
public final class BannerSubValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_promotion_banner_sub");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        String bannerImageUrl = o.k(component, "bannerImageUrl", "");
        String bannerLottieUrl = o.k(component, "bannerLottieUrl", "");
        // Media passes if either URL is non-empty. TextUtils.isEmpty treats null and "" alike, so
        // banner_media_missing is reported only when both are missing.
        if (TextUtils.isEmpty(bannerImageUrl) && TextUtils.isEmpty(bannerLottieUrl)) {
            addError(blockName, componentId, "banner_media_missing", errors);
        }
        if (TextUtils.isEmpty(o.k(component, "jumpUrl", ""))) {
            addError(blockName, componentId, "jumpUrl_empty", errors);
        }
    }
}
