/*
 * Produces, for one template, a JSON object that maps each expression key from its node tree to
 * whether that expression is currently truthy. The keys are gathered once by walking the TurboNode
 * tree through collectEventNames and are reused on every later buildFlagsJson call, which
 * evaluates each key against the given ExpressionContext.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.sankuai.sailor.flash.dynamic.custom.HandlerRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class TemplateFlagsBuilder {
    /**
     * Null until the first buildFlagsJson call and then kept, so nodes passed to later calls are
     * not walked again.
     */
    public ArrayList<String> keys;

    public static void collectEventNames(TurboNode node, HandlerRegistry handlerRegistry) {
        if ("MRNListExpression".equals(node.mModuleName)) {
            ReadableMap props = node.rawProps;
            if (props != null) {
                // An expression node hands its "lif" prop to the registry if present, else
                // "lnotif"; with neither, the method returns here and that node's children are not
                // visited.
                if (props.hasKey("lif")) {
                    handlerRegistry.call(props.getString("lif"));
                } else {
                    if (!props.hasKey("lnotif")) {
                        return;
                    }
                    handlerRegistry.call(props.getString("lnotif"));
                }
            }
        }
        List<TurboNode> children = node.mChildren;
        if (children != null && children.size() != 0) {
            int len = children.size();
            for (int i = 0; i < len; i++) {
                collectEventNames(children.get(i), handlerRegistry);
            }
        }
    }

    public final String buildFlagsJson(ExpressionContext expressionContext, TurboNode node) {
        if (keys == null) {
            // save keys to avoid traversing node for next collection
            ArrayList<String> collected = new ArrayList<>();
            // The registry is built around the list that becomes keys, so keys holds whatever the
            // walk leaves in it.
            collectEventNames(node, new HandlerRegistry(collected));
            keys = collected;
        }

        // build a flag json like {"expA":true,"expB":false}
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        boolean first = true;
        for (String key : keys) {
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            // Truthiness: null is false, any map or list is true even when empty, strings are true
            // when non-empty, numbers when not zero, booleans as they are, anything else false;
            // e.g. keys a and b evaluating to "x" and 0 give {"a":true,"b":false}, and no keys
            // give {}.
            Object value = PathResolver.toJava(ExpressionEvaluator.evaluate(expressionContext, key));
            boolean flag = value != null;
            boolean isContainer = flag &&
                    (
                        value instanceof Map ||
                        value instanceof Collection ||
                        value instanceof ReadableArray ||
                        value instanceof ReadableMap
                    );
            if (isContainer) {
                flag = true;
            } else if (flag && value instanceof String) {
                flag = ((String) value).length() > 0;
            } else if (flag && value instanceof Number) {
                flag = ((Number) value).doubleValue() != 0;
            } else if (flag && value instanceof Boolean) {
                flag = (Boolean) value;
            } else {
                flag = false;
            }

            sb.append('"').append(key).append('"').append(':').append(flag ? "true" : "false");
        }
        sb.append('}');

        return sb.toString();
    }
}
