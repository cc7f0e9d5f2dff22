/*
 * Checks the new user header component by handing the whole data object to
 * ComponentRules.validateDisplayContent, with no rule of its own. supportedComponentIds returns a
 * one-element immutable set holding native_sailor_c_home_page_header_new_user.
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
 * 新用户头部组件（new_user）数据校验规则：只校验 displayContent。
 */
public final class NewUserHeaderValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        // The hot dish validator also calls this display content helper as its first check, so a
        // change to that helper affects both components.
        ComponentRules.validateDisplayContent(data, pageId, componentName, errors);
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("native_sailor_c_home_page_header_new_user");
    }
}
