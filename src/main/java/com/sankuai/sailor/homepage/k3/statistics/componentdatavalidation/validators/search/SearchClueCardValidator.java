/*
 * Validates the search clue card by requiring non-empty mainImg and title fields read straight
 * from the component object. The two checks are independent, so a card lacking both reports
 * mainImg_empty and then title_empty through addError into the caller's errors list.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search;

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
 * kflexbox_sailor_c_search_clue_card 的数据校验：
 *   mainImg / title 非空
 */
public final class SearchClueCardValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_search_clue_card");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        // TextUtils.isEmpty is true for both null and "", so an absent field and an empty string
        // are reported the same way.
        if (TextUtils.isEmpty(o.k(component, "mainImg", ""))) {
            addError(blockName, componentId, "mainImg_empty", errors);
        }
        if (TextUtils.isEmpty(o.k(component, "title", ""))) {
            addError(blockName, componentId, "title_empty", errors);
        }
    }
}
