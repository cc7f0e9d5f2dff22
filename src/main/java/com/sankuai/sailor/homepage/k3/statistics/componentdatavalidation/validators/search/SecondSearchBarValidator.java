/*
 * Validates the second search bar's items array. It must exist and be non-empty, and each entry
 * must be a JSON object with non-empty text and imageUrl. A missing or empty array reports one
 * error and returns. Otherwise every entry is checked by index, and failures are reported through
 * addError without stopping the loop.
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
 * kflexbox_sailor_c_second_search_bar 的数据校验：
 *   items 长度 >= 1；每项 text / imageUrl 非空
 */
public final class SecondSearchBarValidator implements ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_second_search_bar");
    }

    @Override
    public void validate(@NonNull JsonObject component, @NonNull String blockName,
                         @NonNull String componentId, @NonNull ArrayList errors) {
        JsonArray items = o.e(component, "items");
        if (items == null) {
            addError(blockName, componentId, "items_missing", errors);
            return;
        }
        // Only an empty array gets here; for example, [] reports items_size_lt_1:actual=0.
        if (items.size() < 1) {
            addError(blockName, componentId, "items_size_lt_1:actual=" + items.size(), errors);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            JsonElement itemElement = items.get(i);
            // A non-object entry gets one invalid error and skips its field checks. An object
            // entry can get up to two errors, one for text and one for imageUrl.
            if (itemElement == null || !itemElement.isJsonObject()) {
                addError(blockName, componentId, f3.c(i, "items[", "]_invalid"), errors);
                continue;
            }
            JsonObject item = itemElement.getAsJsonObject();
            if (TextUtils.isEmpty(o.k(item, "text", ""))) {
                addError(blockName, componentId, f3.c(i, "items[", "].text_empty"), errors);
            }
            if (TextUtils.isEmpty(o.k(item, "imageUrl", ""))) {
                addError(blockName, componentId, f3.c(i, "items[", "].imageUrl_empty"), errors);
            }
        }
    }
}
