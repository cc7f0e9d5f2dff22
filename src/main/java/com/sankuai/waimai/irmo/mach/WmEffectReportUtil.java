/*
 * Every reporter except reportViewInit starts from the same template, bundle and DSL map, adds its
 * own keys, and passes a tag, a details string, a numeric value and the map to log. Booleans
 * become the value 1 or 0. The two error reporters fix the value at 1 and carry the message in
 * details.
 */
package com.sankuai.waimai.irmo.mach;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Effect render metrics: each report goes out as one Babel log, tagged with the effect's template,
 * bundle and DSL.
 */
public final class WmEffectReportUtil {

    public static final String TAG_DISPLAY_TIME = "irmo_effect_display_time";
    public static final String TAG_PLAY_STATUS = "irmo_effect_play_status";
    public static final String TAG_RENDER_SUCCESS = "irmo_effect_render_success";
    public static final String TAG_ENGINE_PLAY_STATE = "irmo_effect_engine_play_state";
    public static final String TAG_VIEW_INIT = "irmo_effect_view_init";
    public static final String TAG_RENDER_STATE = "irmo_effect_render_state";

    private WmEffectReportUtil() {
    }

    /**
     * The duration itself is the log value; sku_count goes in the optional map, and details stay
     * empty.
     */
    public static void reportEffectDisplayTime(int skuCount, long time, String templateId, String bundleId, String dsl) {
        Map<String, Object> optional = effect(templateId, bundleId, dsl);
        optional.put("sku_count", skuCount);
        log(TAG_DISPLAY_TIME, "", time, optional);
    }

    /**
     * The result maps to value 1 for true and 0 for false; the code goes in the map next to the
     * effect keys.
     */
    public static void reportEffectPlayStatus(boolean result, String templateId, String bundleId, String dsl, int code) {
        Map<String, Object> optional = effect(templateId, bundleId, dsl);
        optional.put("code", code);
        log(TAG_PLAY_STATUS, "", result ? 1 : 0, optional);
    }

    public static void reportRenderSuccessResult(int type, boolean success, String templateId, String bundleId, String dsl, int effectType) {
        Map<String, Object> optional = effect(templateId, bundleId, dsl);
        optional.put("type", type);
        optional.put("effect_type", effectType);
        log(TAG_RENDER_SUCCESS, "", success ? 1 : 0, optional);
    }

    /**
     * Here the value is the play count, not a 0/1 flag; repeat is stored as a Boolean in the map.
     */
    public static void reportEnginePlayState(boolean repeat, int count, int effectType, String templateId, String bundleId, String dsl) {
        Map<String, Object> optional = effect(templateId, bundleId, dsl);
        optional.put("repeat", repeat);
        optional.put("effect_type", effectType);
        log(TAG_ENGINE_PLAY_STATE, "", count, optional);
    }

    /**
     * A null message becomes empty details, the value is fixed at 1, and the map holds no
     * template, bundle or DSL keys.
     */
    public static void reportViewInit(String errorMessage) {
        log(TAG_VIEW_INIT, errorMessage == null ? "" : errorMessage, 1, new HashMap<String, Object>());
    }

    /**
     * A null message becomes empty details and the value is always 1; the code sits beside the
     * effect keys.
     */
    public static void reportRenderState(String errorMessage, int code, String templateId, String bundleId, String dsl) {
        Map<String, Object> optional = effect(templateId, bundleId, dsl);
        optional.put("code", code);
        log(TAG_RENDER_STATE, errorMessage == null ? "" : errorMessage, 1, optional);
    }

    /**
     * Builds a new HashMap on each call, so keys one report adds never reach another; null ids are
     * stored as null values, which HashMap accepts.
     */
    private static Map<String, Object> effect(String templateId, String bundleId, String dsl) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("template_id", templateId);
        optional.put("bundle_id", bundleId);
        optional.put("effect_dsl", dsl);
        return optional;
    }

    /**
     * Sole path to Babel: details goes to the Log.Builder constructor, then tag, value and the
     * optional map are set before build.
     */
    private static void log(String tag, String details, long value, Map<String, Object> optional) {
        Babel.log(new Log.Builder(details).tag(tag).value(value).optional(optional).build());
    }
}
