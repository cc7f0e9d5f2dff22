/*
 * Checks the area preheat component's data. It reads a scene code from code and falls back to
 * sceneCode. If neither gives a nonzero number it reports sceneCode_missing. Only for the two
 * scene codes named below does it go on to require a guideWord object with at least one non-empty
 * display field. A failing check passes a single error key to ComponentRules.addError, and every
 * check except the last one ends validation.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.feed;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 区域预热组件校验器
 * <p>
 * 校验项：
 * <ul>
 *   <li>code 或 sceneCode 存在</li>
 *   <li>场景码为 201003221 或 201003222 时，guideWord 存在且 title/subTitle/guidePicUrl/backgroundPic 至少有一个非空</li>
 * </ul>
 * </p>
 */
public final class AreaPreheatValidator implements ComponentDataValidator.ComponentValidator {

    /** 需要校验 guideWord 的场景码 */
    private static final long SCENE_CODE_RECALL_PREHEAT = 201003221L;
    private static final long SCENE_CODE_RECALL_MODULE = 201003222L;

    @Override
    @NonNull
    public Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_area_preheat");
    }

    @Override
    public void validate(
            @NonNull JsonObject data,
            @NonNull String componentId,
            @NonNull String blockUniqueDesc,
            @NonNull ArrayList errors) {

        // Missing, null, non-primitive and unconvertible values all read as 0, so 0 means absent.
        // For example, code "abc" with sceneCode 201003221 ends up as 201003221 through the
        // fallback.
        long sceneCode = getLongFieldSafely(data, "code", 0L);
        if (sceneCode == 0) {
            sceneCode = getLongFieldSafely(data, "sceneCode", 0L);
        }

        // sceneCode 校验（仅校验存在性）
        if (sceneCode == 0) {
            ComponentRules.addError(componentId, blockUniqueDesc, "sceneCode_missing", errors);
            return;
        }

        // 仅上述场景码时校验 guideWord
        if (sceneCode != SCENE_CODE_RECALL_PREHEAT && sceneCode != SCENE_CODE_RECALL_MODULE) {
            // Any other nonzero scene code passes with no guideWord checks at all.
            return;
        }

        // guideWord 结构校验
        JsonObject guideWord = o.g(data, "guideWord");
        if (guideWord == null) {
            ComponentRules.addError(componentId, blockUniqueDesc, "guideWord_missing", errors);
            return;
        }

        // title/subTitle/guidePicUrl/backgroundPic 至少有一个非空
        boolean hasTitle = !o.k(guideWord, "title", "").isEmpty();
        boolean hasSubTitle = !o.k(guideWord, "subTitle", "").isEmpty();
        boolean hasPic = !o.k(guideWord, "guidePicUrl", "").isEmpty()
                || !o.k(guideWord, "backgroundPic", "").isEmpty();
        if (!hasTitle && !hasSubTitle && !hasPic) {
            ComponentRules.addError(componentId, blockUniqueDesc, "guideWord_display_empty", errors);
        }
    }

    /**
     * Returns defaultValue instead of throwing for an absent key, JSON null, an object or array,
     * or a primitive that getAsLong cannot convert. For example, the string "x" raises
     * NumberFormatException and yields the default.
     */
    private long getLongFieldSafely(@NonNull JsonObject obj, @NonNull String key, long defaultValue) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) return defaultValue;
        JsonElement element = obj.get(key);
        if (!element.isJsonPrimitive()) return defaultValue;
        try {
            return element.getAsLong();
        } catch (NumberFormatException | UnsupportedOperationException e) {
            // 无法转换为 long，返回默认值
            return defaultValue;
        }
    }
}
