/*
 * Checks the countdown bar's infoArea object. When the lookup comes back null, a single
 * infoArea_missing code is reported. Otherwise its text and icon are each required to be
 * non-empty, with codes prefixed by infoArea. so that they name the nested path.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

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
 * 运营倒计时（countdown_bar）数据校验规则
 */
public final class CountdownBarValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        final JsonObject info = o.g(data, "infoArea");
        if (info == null) {
            ComponentRules.addError(pageId, componentName, "infoArea_missing", errors);
        } else {
            // The two nested checks are independent. For example, an infoArea with text but no
            // icon yields only infoArea.icon_empty, and one with neither yields both codes.
            if (TextUtils.isEmpty(o.k(info, "text", ""))) {
                ComponentRules.addError(pageId, componentName, "infoArea.text_empty", errors);
            }
            if (TextUtils.isEmpty(o.k(info, "icon", ""))) {
                ComponentRules.addError(pageId, componentName, "infoArea.icon_empty", errors);
            }
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_header_countdown_bar");
    }
}
