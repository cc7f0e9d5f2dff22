/*
 * Rebuilds a theme from its reference, system, component and biz sections, resolving brace
 * expressions in the last three against the result map as it is filled.
 */
package com.sankuai.sailor.helper;

import com.sankuai.sailor.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public final class ThemeMapNormalizer {

    public static HashMap normalizeTheme(Map theme) {
        HashMap map = new HashMap();

        Map refCfg = theme.get("reference") instanceof Map ? (Map) theme.get("reference") : null;
        Map sysCfg = theme.get("system") instanceof Map ? (Map) theme.get("system") : null;
        Map comCfg =
                theme.get("component") instanceof Map ? (Map) theme.get("component") : null;
        Map bizCfg = theme.get("biz") instanceof Map ? (Map) theme.get("biz") : null;
        // Sections that are absent or not maps are dropped. Insertion order matters: reference is
        // stored untransformed first, so system can refer to it, component to reference and
        // system, and biz to all three. An expression that points at a later section finds no key
        // and resolves to null.
        if (refCfg != null) {
            map.put("reference", refCfg);
        }

        if (sysCfg != null) {
            map.put("system", MapUtils.transformValues(sysCfg, new ThemeExpressionEvaluator(map)));
        }

        if (comCfg != null) {
            map.put("component",
                    MapUtils.transformValues(comCfg, new ThemeExpressionEvaluator(map)));
        }

        if (bizCfg != null) {
            map.put("biz", MapUtils.transformValues(bizCfg, new ThemeExpressionEvaluator(map)));
        }

        return map;
    }
}
