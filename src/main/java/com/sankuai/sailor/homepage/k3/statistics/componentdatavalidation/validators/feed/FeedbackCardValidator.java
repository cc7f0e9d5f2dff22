/*
 * Checks the feedback card component by walking a fixed path. resourceNewEntityDTO must be an
 * object, its launchTaskList must exist and hold at least one element, and that first element must
 * be an object with non-empty i18n_optionCard and i18n_scoreCard strings. The structural steps
 * stop at the first failure because each later step reads what the earlier one found. The two
 * string checks are reported independently, and list elements after the first are never inspected.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 评价入口组件校验器
 * <p>
 * 校验 resourceNewEntityDTO.launchTaskList 至少含 1 项，
 * 且 [0] 的 i18n_optionCard 与 i18n_scoreCard 分别非空。
 * </p>
 */
public final class FeedbackCardValidator implements ComponentDataValidator.ComponentValidator {

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_feedback_card");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {

        JsonObject resourceEntity = o.g(data, "resourceNewEntityDTO");
        if (resourceEntity == null) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "resourceNewEntityDTO_missing", errors);
            return;
        }

        JsonArray launchTaskList = o.e(resourceEntity, "launchTaskList");
        if (launchTaskList == null) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "resourceNewEntityDTO.launchTaskList_missing", errors);
            return;
        }
        // Only an empty list reaches this branch, so the reported key always reads
        // size_lt_1:actual=0.
        if (launchTaskList.size() < 1) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "resourceNewEntityDTO.launchTaskList_size_lt_1:actual=" + launchTaskList.size(), errors);
            return;
        }

        JsonElement element0 = launchTaskList.get(0);
        // A JSON null or primitive in the first slot is reported and ends validation, since the
        // field reads below need an object.
        if (element0 == null || !element0.isJsonObject()) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "launchTaskList[0]_invalid", errors);
            return;
        }

        JsonObject task0 = element0.getAsJsonObject();
        String i18nOptionCard = o.k(task0, "i18n_optionCard", "");
        String i18nScoreCard = o.k(task0, "i18n_scoreCard", "");
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(i18nOptionCard)) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "launchTaskList[0].i18n_optionCard_missing", errors);
        }
        // This runs even when the option card failed, so a task missing both strings produces two
        // errors.
        if (TextUtils.isEmpty(i18nScoreCard)) {
            ComponentRules.addError(componentId, blockUniqueDesc,
                    "launchTaskList[0].i18n_scoreCard_missing", errors);
        }
    }
}
