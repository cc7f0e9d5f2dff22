/*
 * Validates the common tab bar's tab array, read from the key tablist or, if that gives null,
 * tabList. A missing or empty array produces one error and stops validation. Otherwise each entry
 * must be a JSON object with non-empty text and value, and every failure is reported by index
 * through addError into the caller's errors list.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.search;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.addError;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * native_sailor_c_common_tab_bar 的数据校验：
 *   tablist（兼容 tabList）长度 >= 1；每项 text / value 非空
 */
public final class CommonTabBarValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("native_sailor_c_common_tab_bar");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        JsonArray tabList = o.e(component, "tablist");
        // tabList is used only when tablist gives null, so if both keys exist, tablist wins. Error
        // codes always use the tablist spelling, whichever key matched.
        if (tabList == null) {
            tabList = o.e(component, "tabList");
        }
        if (tabList == null) {
            addError(blockName, componentId, "tablist_missing", errors);
            return;
        }
        // Only an empty array reaches this; for example, [] reports tablist_size_lt_1:actual=0.
        if (tabList.size() < 1) {
            addError(blockName, componentId, "tablist_size_lt_1:actual=" + tabList.size(), errors);
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            JsonElement tabElement = tabList.get(i);
            // Non-object entries are flagged and skipped with continue, so a bad entry never stops
            // the text and value checks of the entries after it.
            if (tabElement == null || !tabElement.isJsonObject()) {
                addError(blockName, componentId, f3.c(i, "tablist[", "]_invalid"), errors);
                continue;
            }
            JsonObject tab = tabElement.getAsJsonObject();
            if (TextUtils.isEmpty(o.k(tab, "text", ""))) {
                addError(blockName, componentId, f3.c(i, "tablist[", "].text_empty"), errors);
            }
            if (TextUtils.isEmpty(o.k(tab, "value", ""))) {
                addError(blockName, componentId, f3.c(i, "tablist[", "].value_empty"), errors);
            }
        }
    }
}
