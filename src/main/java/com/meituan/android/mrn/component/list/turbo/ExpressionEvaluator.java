package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.Dynamic;

import java.util.regex.Matcher;

/**
 * Evaluates a template's "lif"/"lnotif" expression: the path it names (bare, or wrapped as a
 * "$$path$$" placeholder) is resolved against the data of the item being bound.
 */
public final class ExpressionEvaluator {
    public static final PathResolver PATH_RESOLVER = new PathResolver();

    public static Dynamic evaluate(ExpressionContext context, String expression) {
        if (context == null || context.data == null || expression == null) {
            return null;
        }
        Matcher matcher = PlaceholderChecker.PLACEHOLDER_PATTERN.matcher(expression);
        String path = matcher.matches() ? matcher.group(1) : expression;
        return PATH_RESOLVER.resolvePath(context.data, path);
    }
}
