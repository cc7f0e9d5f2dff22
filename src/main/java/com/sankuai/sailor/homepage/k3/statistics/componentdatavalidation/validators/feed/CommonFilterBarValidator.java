/*
 * Checks the common filter bar component. The data must carry either a non-empty
 * sortOptions.sortOptionValues array or a non-empty filterOptions array. When sort values are
 * present, each entry must be an object whose sortName and sortCode are both non-empty, while
 * filterOptions entries are never inspected. Error keys are built around each entry's index, so a
 * report points at the failing element.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 筛选栏组件校验器
 * <p>
 * 校验项：sortOptions 含非空 sortOptionValues 或 filterOptions 非空；
 * sortOptionValues 每项的 sortName 与 sortCode 均非空。
 * </p>
 */
public final class CommonFilterBarValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("native_sailor_c_common_filter_bar");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {

        JsonObject sortOptions = o.g(data, "sortOptions");
        JsonArray filterOptions = o.e(data, "filterOptions");

        // sortOptions counts only when its sortOptionValues array exists and has at least one
        // element, so a sortOptions object without that array does not meet the rule.
        boolean hasSortOptions = (sortOptions != null) && (o.e(sortOptions, "sortOptionValues") != null) && (o.e(sortOptions, "sortOptionValues").size() > 0);
        boolean hasFilterOptions = (filterOptions != null) && (filterOptions.size() > 0);

        // The error is reported only when both sources are empty, and validation stops here
        // because there are no entries left to inspect.
        if (!hasSortOptions && !hasFilterOptions) {
            ComponentRules.addError(componentId, blockUniqueDesc, "sortOptions_and_filterOptions_empty", errors);
            return;
        }

        // 校验 sortOptions.sortOptionValues 结构
        if (hasSortOptions) {
            JsonArray sortOptionValues = o.e(sortOptions, "sortOptionValues");
            for (int i = 0; i < sortOptionValues.size(); i++) {
                // A non-object entry, such as a string, number or JSON null, is reported once by
                // its index and skipped, so the field checks below never run on it.
                if (sortOptionValues.get(i) == null || !sortOptionValues.get(i).isJsonObject()) {
                    ComponentRules.addError(componentId, blockUniqueDesc, f3.c(i, "sortOptions.sortOptionValues[", "]_invalid"), errors);
                    continue;
                }
                JsonObject option = sortOptionValues.get(i).getAsJsonObject();
                String optionPrefix = f3.c(i, "sortOptions.sortOptionValues[", "].");
                // The two fields are checked independently, so one entry missing both yields two
                // errors that share the same indexed prefix.
                if (o.k(option, "sortName", "").isEmpty()) {
                    ComponentRules.addError(componentId, blockUniqueDesc, optionPrefix + "sortName_empty", errors);
                }
                if (o.k(option, "sortCode", "").isEmpty()) {
                    ComponentRules.addError(componentId, blockUniqueDesc, optionPrefix + "sortCode_empty", errors);
                }
            }
        }
    }
}
