/*
 * Checks the bottom floating layer component, whose one rule is that text must not be null or
 * empty; otherwise the code text_empty is passed to ComponentRules.addError. supportedComponentIds
 * names kflexbox_sailor_c_bottom_floating_layer as the single component id this validator
 * declares.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 底部浮层横幅（bottom_floating_layer）数据校验规则
 */
public final class BottomFloatingLayerValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        if (TextUtils.isEmpty(o.k(data, "text", ""))) {
            ComponentRules.addError(pageId, componentName, "text_empty", errors);
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        // Collections.singleton gives an immutable one-element set, so callers cannot add ids to
        // it.
        return Collections.singleton("kflexbox_sailor_c_bottom_floating_layer");
    }
}
