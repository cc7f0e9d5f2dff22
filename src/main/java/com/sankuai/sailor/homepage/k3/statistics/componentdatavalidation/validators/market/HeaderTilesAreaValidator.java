/*
 * Validates the header tiles area. The shared card title check runs first, then the tileList array
 * is inspected. A missing or empty list yields one error and ends validation. A non-empty list is
 * walked item by item, reporting invalid entries and empty cardImg or cardJumpUrl fields for each
 * index without stopping.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.market;

import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.addError;
import static com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules.validateCardTitle;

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
 * kflexbox_sailor_c_home_page_header_tiles_area 的数据校验。
 * 规则：卡片标题通用校验；tileList.size >= 1；每项 cardImg 与 cardJumpUrl 非空。
 */
public final class HeaderTilesAreaValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_header_tiles_area");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        // This runs before the tileList checks, so card title errors are reported even when the
        // list is missing.
        validateCardTitle(component, blockName, componentId, errors);
        JsonArray tileList = o.e(component, "tileList");
        if (tileList == null) {
            addError(blockName, componentId, "tileList_missing", errors);
            return;
        }
        // size() is never negative, so this fires only on an empty array; for example, [] gives
        // tileList_size_lt_1:actual=0.
        if (tileList.size() < 1) {
            addError(blockName, componentId, "tileList_size_lt_1:actual=" + tileList.size(), errors);
            return;
        }
        for (int i = 0; i < tileList.size(); i++) {
            JsonElement itemElement = tileList.get(i);
            // An entry that is JSON null, a number or a string can't be read as an object, so it
            // is flagged by index and skipped, and later items are still checked.
            if (itemElement == null || !itemElement.isJsonObject()) {
                addError(blockName, componentId, f3.c(i, "tileList[", "]_invalid"), errors);
                continue;
            }
            JsonObject item = itemElement.getAsJsonObject();
            String prefix = f3.c(i, "tileList[", "].");
            if (TextUtils.isEmpty(o.k(item, "cardImg", ""))) {
                addError(blockName, componentId, prefix + "cardImg_empty", errors);
            }
            // The cardImg and cardJumpUrl checks are independent, so one tile can add two errors.
            if (TextUtils.isEmpty(o.k(item, "cardJumpUrl", ""))) {
                addError(blockName, componentId, prefix + "cardJumpUrl_empty", errors);
            }
        }
    }
}
