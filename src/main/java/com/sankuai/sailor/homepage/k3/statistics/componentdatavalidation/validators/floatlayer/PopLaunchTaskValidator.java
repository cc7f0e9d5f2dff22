/*
 * Checks the home page pop data, which may come in two shapes: wrapped in a resourceNewEntityDTO
 * object, or flat. When the wrapper is present, it decides where launchTaskList is read from and
 * which prefix the error codes carry, and it also requires a comp object with a non-empty
 * bundleUrl. A missing or empty task list ends the checks before the comp check runs. Non-object
 * entries are reported one by one without stopping.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer;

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
 * 弹窗（home_page_pop）数据校验规则：
 * <ul>
 *   <li>launchTaskList 必须存在且非空，逐项必须是 JsonObject；存在 resourceNewEntityDTO 时从其下读取；</li>
 *   <li>存在 resourceNewEntityDTO 时必须携带 comp，且 comp.bundleUrl 非空。</li>
 * </ul>
 */
public final class PopLaunchTaskValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        final JsonObject resourceEntity = o.g(data, "resourceNewEntityDTO");

        final JsonArray launchTaskList;
        if (resourceEntity != null) {
            launchTaskList = o.e(resourceEntity, "launchTaskList");
        } else {
            launchTaskList = o.e(data, "launchTaskList");
        }
        // Error codes name the path that was read. For example, a wrapped payload with no list
        // yields resourceNewEntityDTO.launchTaskList_missing, and a flat one yields
        // launchTaskList_missing.
        final String prefix = resourceEntity != null ? "resourceNewEntityDTO.launchTaskList" : "launchTaskList";

        if (launchTaskList == null) {
            ComponentRules.addError(pageId, componentName, prefix + "_missing", errors);
            return;
        }
        if (launchTaskList.size() < 1) {
            // Since size is never negative, this code always reads …_size_lt_1:actual=0.
            ComponentRules.addError(pageId, componentName, prefix + "_size_lt_1:actual=" + launchTaskList.size(), errors);
            return;
        }
        for (int i = 0; i < launchTaskList.size(); i++) {
            final JsonElement element = launchTaskList.get(i);
            // An entry that is a string, number, array or JSON null is reported by index, e.g. a
            // null at index 2 gives launchTaskList[2]_invalid. The loop continues so every bad
            // index is collected.
            if (element == null || !element.isJsonObject()) {
                ComponentRules.addError(pageId, componentName, prefix + "[" + i + "]_invalid", errors);
            }
        }

        // resourceNewEntityDTO 下需包含 comp 且 bundleUrl 非空
        if (resourceEntity != null) {
            // This is reached only when the list had at least one entry; invalid entries do not
            // block this check.
            final JsonObject comp = o.g(resourceEntity, "comp");
            if (comp == null) {
                ComponentRules.addError(pageId, componentName, "resourceNewEntityDTO.comp_missing", errors);
            } else if (TextUtils.isEmpty(o.k(comp, "bundleUrl", ""))) {
                ComponentRules.addError(pageId, componentName,
                        "resourceNewEntityDTO.comp.bundleUrl_empty", errors);
            }
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("mach_pro_sailor_c_home_page_pop");
    }
}
