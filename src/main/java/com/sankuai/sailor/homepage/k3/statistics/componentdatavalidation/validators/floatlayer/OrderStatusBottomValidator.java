/*
 * Checks the order status bottom component. The scheme check delegated to
 * ComponentRules.validateScheme runs first, then mainImg and title are each required to be
 * non-empty. None of the checks returns early, so one call can report both mainImg_empty and
 * title_empty besides whatever the scheme check reports.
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
 * 底部浮层横幅（order_status_bottom）数据校验规则。
 * mainImg/title/schemeUrl 三字段均必须存在。
 */
public final class OrderStatusBottomValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        // This runs before the field checks, so its calls to the error list come first in call
        // order.
        ComponentRules.validateScheme(data, pageId, componentName, errors);
        if (TextUtils.isEmpty(o.k(data, "mainImg", ""))) {
            ComponentRules.addError(pageId, componentName, "mainImg_empty", errors);
        }
        if (TextUtils.isEmpty(o.k(data, "title", ""))) {
            ComponentRules.addError(pageId, componentName, "title_empty", errors);
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_order_status_bottom");
    }
}
