/*
 * Validates the search no results card with a single rule, a non-empty title. A failure is
 * reported as title_empty through addError into the caller's errors list, and nothing else is
 * added.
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
 * kflexbox_sailor_c_search_no_results_card 的数据校验：
 *   title 非空
 */
public final class SearchNoResultsCardValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_search_no_results_card");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        // TextUtils.isEmpty treats a null result and an empty string alike, so a missing title and
        // "" both report title_empty.
        if (TextUtils.isEmpty(o.k(component, "title", ""))) {
            addError(blockName, componentId, "title_empty", errors);
        }
    }
}
