/*
 * Resolves theme strings written as brace-wrapped dotted paths by walking the nested maps of the
 * values map, and returns every other value unchanged. It is the per-value transformer handed to
 * MapUtils.
 */
package com.sankuai.sailor.helper;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public final class ThemeExpressionEvaluator implements MapUtils.Transformer<Object> {
    private static final String TAG = "ThemeEvaluator";

    public final HashMap values;

    public ThemeExpressionEvaluator(HashMap values) {
        this.values = values;
    }

    @Override
    public Object transform(Object o) {
        if (!(o instanceof String)) {
            return o;
        }
        String expression = (String) o;
        // 仅处理形如 {a.b.c} 的表达式字符串
        if (expression.length() < 3 || expression.charAt(0) != '{'
                || androidx.compose.runtime.snapshots.a_2.a(1, expression) != '}') {
            return o;
        }
        // For example, with values {reference:{size:{m:8}}}, "{reference.size.m}" gives the paths
        // reference, size and m, and returns 8. "{...}" splits into no paths and yields null.
        expression = expression.substring(1, expression.length() - 1);
        String[] paths = expression.split("\\.");
        if (paths.length == 0) {
            return null;
        }

        Object current = values;
        // A missing key or a level that is not a map stops the walk with a warning and returns
        // null.
        for (String path : paths) {
            if (current instanceof Map && ((Map<?, ?>) current).containsKey(path)) {
                current = ((Map<?, ?>) current).get(path);
            } else {
                DebugUtils.logWarning(TAG, "Expression is invalid: " + o);
                return null;
            }
        }
        // A path that ends on a stored null throws only while the theme is enabled; otherwise it
        // returns null.
        if (current == null) {
            DebugUtils.logWarning(TAG, "expression result is null");
            if (ThemeManager.getInstance().isThemeEnabled()) {
                throw new RuntimeException("Expression is invalid: " + o);
            }
        }
        return current;
    }
}
