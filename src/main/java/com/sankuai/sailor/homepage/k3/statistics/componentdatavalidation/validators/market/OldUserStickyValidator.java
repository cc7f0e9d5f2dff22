/*
 * Checks the old user sticky component's benefitAreas list. The list must be present and
 * non-empty; otherwise one code is reported and the checks end. Each entry must then be an object
 * whose text is non-empty, and a bad entry is reported by index without stopping the loop.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import android.text.TextUtils;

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
 * 老用户吸顶组件（old_user_sticky）数据校验规则
 */
public final class OldUserStickyValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        // 本组件不校验 schemeUrl
        final JsonArray benefitAreas = o.e(data, "benefitAreas");
        if (benefitAreas == null) {
            ComponentRules.addError(pageId, componentName, "benefitAreas_missing", errors);
            return;
        }
        if (benefitAreas.size() < 1) {
            // The size is appended to the code, and since it is below 1 this reads
            // benefitAreas_size_lt_1:actual=0.
            ComponentRules.addError(pageId, componentName, "benefitAreas_size_lt_1:actual=" + benefitAreas.size(), errors);
            return;
        }
        for (int i = 0; i < benefitAreas.size(); i++) {
            final JsonElement element = benefitAreas.get(i);
            if (element == null || !element.isJsonObject()) {
                ComponentRules.addError(pageId, componentName, "benefitAreas[" + i + "]_invalid", errors);
                continue;
            }
            // This is reached only for object entries. For example, an object at index 1 with
            // empty text gives benefitAreas[1].text_empty, while a number there gives
            // benefitAreas[1]_invalid instead.
            if (TextUtils.isEmpty(o.k(element.getAsJsonObject(), "text", ""))) {
                ComponentRules.addError(pageId, componentName, "benefitAreas[" + i + "].text_empty", errors);
            }
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_old_user_sticky");
    }
}
