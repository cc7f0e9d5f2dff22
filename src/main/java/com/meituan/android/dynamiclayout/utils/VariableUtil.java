/*
 * Resolves layout placeholders against a JSON data object and a layout controller, and turns the
 * result into booleans, numbers or strings. The typed evaluate methods reject null or empty input
 * up front, hand off to resolveVariable, and fall back to a default, a sentinel or the raw content
 * when nothing resolves. resolveVariable dispatches on the placeholder's index to one of several
 * sources: literal text, a data key, a controller-stored value, a declared attribute or countdown
 * node, a ternary, a boolean expression, or a general template parse through ValueResolver.
 * findVariable walks tag nodes up their parent chain. bindCountDown ties a countdown to a weakly
 * held view node so that each tick re-updates that node.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableProvider;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.CountDownModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@Deprecated
public final class VariableUtil {

    /**
     * Resolves without a tag or view node. Returns false when the data is missing or resolution
     * yields null; otherwise it uses the value's own boolean conversion with false as the
     * fallback.
     */
    public static boolean evaluateBoolean(Placeholder attrModel,
                                          JSONObject jsonObject, DynamicLayoutController controller) {
        if (jsonObject == null) {
            return false;
        }
        VariableValue result = resolveVariable(controller, null, attrModel, null, jsonObject, null, false, true);
        if (result == null) {
            return false;
        }
        return result.asBoolean(false);
    }

    /**
     * Unlike evaluateBoolean, this converts the string form of the value with
     * ValueConvertUtil.optBoolean. A null placeholder, null data or a null result all give
     * defaultValue.
     */
    public static boolean evaluateBooleanWithDefault(VirtualNodeBase viewNode, TagNode tagNode,
                                                     Placeholder attrModel, JSONObject jsonObject, DynamicLayoutController controller, boolean defaultValue) {
        if (attrModel == null || jsonObject == null) {
            return defaultValue;
        }
        VariableValue result = resolveVariable(controller, tagNode, attrModel, viewNode, jsonObject, null, false, true);
        if (result == null) {
            return defaultValue;
        }
        return ValueConvertUtil.optBoolean(result.asString(), defaultValue);
    }

    /**
     * Returns defaultValue when the placeholder is null, its name is empty, the data is null or
     * resolution yields null.
     */
    public static float evaluateFloat(VirtualNodeBase viewNode, TagNode tagNode,
                                      Placeholder attrModel, JSONObject jsonObject, DynamicLayoutController controller, float defaultValue) {
        if (attrModel == null || TextUtils.isEmpty(attrModel.name) || jsonObject == null) {
            return defaultValue;
        }
        VariableValue result = resolveVariable(controller, tagNode, attrModel, viewNode, jsonObject, null, false, true);
        if (result == null) {
            return defaultValue;
        }
        return result.asFloat(defaultValue);
    }

    /**
     * Uses the same guard rules as evaluateFloat, but converts with asInt.
     */
    public static int evaluateInt(VirtualNodeBase viewNode, TagNode tagNode,
                                  Placeholder attrModel, JSONObject jsonObject, DynamicLayoutController controller, int defaultValue) {
        if (attrModel == null || TextUtils.isEmpty(attrModel.name) || jsonObject == null) {
            return defaultValue;
        }
        VariableValue result = resolveVariable(controller, tagNode, attrModel, viewNode, jsonObject, null, false, true);
        if (result == null) {
            return defaultValue;
        }
        return result.asInt(defaultValue);
    }

    public static int evaluateIntByName(VirtualNodeBase viewNode, TagNode tagNode,
                                        String attrName, JSONObject jsonObject, DynamicLayoutController controller, int defaultValue) {
        // Wrapping the raw name in a new Placeholder means the null, empty-name and default rules
        // of evaluateInt all apply.
        Placeholder attr = new Placeholder(attrName);
        return evaluateInt(viewNode, tagNode, attr, jsonObject, controller, defaultValue);
    }

    /**
     * Returns -1 as a sentinel for empty content, missing data or an unresolved result. No
     * fallback is passed to asLong.
     */
    public static long evaluateLong(String content,
                                    JSONObject jsonObject, DynamicLayoutController controller) {
        if (TextUtils.isEmpty(content) || jsonObject == null) {
            return -1;
        }
        VariableValue result = resolveVariableByName(null, null, content, jsonObject, controller, false, true);
        if (result == null) {
            return -1;
        }
        return result.asLong();
    }

    /**
     * Content comes back unchanged only when it is empty or the data is null. Any resolved value
     * that is null or not enabled gives null. isEditable escapes quotes in string values read by
     * data key.
     */
    public static String evaluateStringStrict(DynamicLayoutController controller,
                                              String content, JSONObject jsonObject, boolean isEditable) {
        if (TextUtils.isEmpty(content) || jsonObject == null) {
            return content;
        }
        VariableValue result = resolveVariableByName(null, null, content, jsonObject, controller, isEditable, true);
        if (result != null && result.enabled) {
            return result.asString();
        }
        return null;
    }

    /**
     * No input is checked here. When resolution yields null, the placeholder's own name is
     * returned as the text.
     */
    public static String evaluateString(VirtualNodeBase viewNode, TagNode tagNode, Placeholder placeholder,
                                        JSONObject jsonObject, DynamicLayoutController controller) {
        VariableValue result = resolveVariable(controller, tagNode, placeholder, viewNode, jsonObject, null, false, true);
        if (result == null) {
            return placeholder.name;
        }
        return result.asString();
    }

    /**
     * The extra JSON is passed through to the resolver. isEditable is forced to true, so string
     * values read by data key come back with their quotes escaped.
     */
    public static String evaluateStringWithExtra(String content, JSONObject jsonObject, JSONObject extra, DynamicLayoutController controller) {
        if (TextUtils.isEmpty(content) || jsonObject == null) {
            return content;
        }
        VariableValue result =
                resolveVariable(controller, null, new Placeholder(content), null, jsonObject, extra, true, true);
        if (result != null && result.enabled) {
            return result.asString();
        }
        return null;
    }

    /**
     * Unlike evaluateStringStrict, this ignores the enabled flag and falls back to the original
     * content only when the result is null.
     */
    public static String evaluateStringOrOriginal(DynamicLayoutController controller,
                                                  String content, JSONObject jsonObject, boolean isEditable) {
        if (TextUtils.isEmpty(content) || jsonObject == null) {
            return content;
        }
        VariableValue result = resolveVariableByName(null, null, content, jsonObject, controller, isEditable, true);
        if (result == null) {
            return content;
        }
        return result.asString();
    }

    /**
     * Searches the given node first and then its ancestors. At each node an attribute wins over a
     * countdown of the same name. Returns null when no node declares the name.
     */
    public static ElementModel findVariable(TagNode tagNode, String name) {
        CountDownModel countDown = null;
        for (; tagNode != null; ) {
            JsonValueModel attribute = tagNode.findAttribute(name);
            if (attribute != null) {
                return attribute;
            }
            countDown = tagNode.getCountDown(name);
            if (countDown != null) {
                return countDown;
            }

            TagNode parent = tagNode.getParent();
            // A node that is its own parent marks the top of the chain, so the loop stops there
            // instead of spinning forever.
            if (tagNode == parent) {
                break;
            }

            tagNode = parent;
        }
        return countDown;
    }

    /**
     * Never returns null for null input: a missing placeholder, name or data gives a VariableValue
     * built with 0.
     */
    public static VariableValue resolveVariable(DynamicLayoutController controller, TagNode tagNode,
                                                 Placeholder variable, VirtualNodeBase viewNode, JSONObject data,
                                                 JSONObject extra, boolean isEditable, boolean trigger) {
        if (variable == null || variable.name == null || data == null) {
            return new VariableValue(variable, 0);
        }

        // plain text, no lookup needed
        if (variable.index == 0) {
            return new VariableValue(variable);
        }

        // value looked up in the data by key
        if (variable.index == 1 && variable.value instanceof String) {
            String key = (String) variable.value;
            // The lookup flag is false here, whereas evaluateCondition passes true for the same
            // call.
            Object obj = JsonFixer.fixValue(controller, key, data, false);
            if (obj != null && obj != JSONObject.NULL) {
                // Floating values go through trimTrailingZeros on their string form, so a Double
                // 2.0 is handed over as the text "2.0".
                if (obj instanceof Double || obj instanceof Float) {
                    obj = DynamicHelper.trimTrailingZeros(String.valueOf(obj));
                }
                if (isEditable && obj instanceof String) {
                    obj = escapeQuotes((String) obj);
                }
            } else {
                // JSONObject.NULL is folded into null, so callers see a JSON null the same way as
                // a missing key.
                obj = null;
            }
            return new VariableValue(variable, obj);
        }

        // value stored in the controller
        if (variable.index == 2 && variable.value instanceof String) {
            // Without a controller this branch returns nothing and control falls through to the
            // general template path.
            if (controller != null) {
                return new VariableValue(variable, controller.getStoredValue((String) variable.value));
            }
        }

        // value taken from a declared attribute or count down node
        if (variable.index == 3 && variable.value instanceof ElementModel) {
            ElementModel valueNode = (ElementModel) variable.value;
            Object obj = null;
            if (valueNode instanceof JsonValueModel) {
                obj = ((JsonValueModel) valueNode).getStringValue(controller);
            } else if (valueNode instanceof CountDownModel) {
                CountDownModel cd = (CountDownModel) valueNode;
                // The countdown is bound on every resolve, before its value is read, so later
                // ticks refresh this view node.
                bindCountDown(viewNode, cd, controller, data);
                obj = cd.getCountDownValue(controller);
            }
            return new VariableValue(variable, obj);
        }

        // condition with two alternatives
        if (variable.index == 4 && variable.value instanceof Object[]) {
            Object[] itemData = (Object[]) variable.value;
            // The array must hold exactly four entries: condition, first and second placeholder,
            // and the number flag. Any other length falls through to the general path.
            if (itemData.length == 4) {
                String condition = (String) itemData[0];
                Placeholder placeholderA = (Placeholder) itemData[1];
                Placeholder placeholderB = (Placeholder) itemData[2];
                boolean isNumber = (boolean) itemData[3];
                // This branch notifies the controller and builds its resolver with trigger set to
                // true, whatever the caller passed.
                if (controller != null) {
                    controller.onVariableEvaluate();
                }
                ValueResolver resolver =
                        new ValueResolver(controller, tagNode, variable, viewNode, data, extra, isEditable, true);
                return TemplateParser.evaluateTernary(condition, placeholderA, placeholderB, resolver,
                        controller, isNumber);
            }
        }

        // One resolver serves both the boolean-expression branch and the template parse below, and
        // it carries the caller's trigger.
        ValueResolver resolver = new ValueResolver(controller, tagNode, variable, viewNode, data, extra, isEditable, trigger);
        // boolean expression
        if (variable.index == 6) {
            boolean condition = ExpressionEvaluator.evaluate(variable.name,
                    new VariableResolver(controller, resolver));
            return new VariableValue(variable, condition);
        }

        // The controller is notified only when trigger is set. This lets callers resolve without
        // signalling an evaluation.
        if (controller != null && trigger) {
            controller.onVariableEvaluate();
        }
        return TemplateParser.evaluateTemplate(variable, resolver, controller,
                false, trigger);
    }

    /**
     * Fixes extra to null and isEditable to false, and exposes only the trigger choice.
     */
    public static VariableValue resolveVariableWithFlag(VirtualNodeBase viewNode, TagNode tagNode,
                                                         Placeholder variable, JSONObject data,
                                                         DynamicLayoutController controller, boolean trigger) {
        return resolveVariable(controller, tagNode, variable, viewNode, data, null, false,
                trigger);
    }

    public static VariableValue resolveVariableByName(VirtualNodeBase viewNode, TagNode tagNode, String content,
                                                       JSONObject data, DynamicLayoutController controller, boolean isEditable, boolean trigger) {
        Placeholder variable = new Placeholder(content);
        return resolveVariable(controller, tagNode, variable, viewNode, data, null, isEditable,
                trigger);
    }

    public static boolean evaluateCondition(Placeholder variable, JSONObject json, DynamicLayoutController controller) {
        // The lookup turns each found value into a string and returns null for missing keys or
        // JSON null, so the condition parser never sees JSONObject.NULL.
        VariableProvider resolver = (key) -> {
            Object obj = JsonFixer.fixValue(controller, key, json, true);
            if (obj == null || obj == JSONObject.NULL) {
                return null;
            }
            return String.valueOf(obj);
        };
        return TemplateParser.allConditionsTrue(variable, resolver);
    }

    /**
     * A backslash goes before every double quote and every backslash, so a"b\c becomes a\"b\\c.
     * Null or empty input is returned as is.
     */
    public static String escapeQuotes(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (ch == '\"' || ch == '\\') {
                buffer.append('\\');
            }
            buffer.append(ch);
        }
        return buffer.toString();
    }

    public static void bindCountDown(final VirtualNodeBase viewNode, CountDownModel countDown, final DynamicLayoutController controller,
                                     final JSONObject json) {
        // Without a view node there is nothing to refresh, so the countdown is left unbound.
        if (viewNode == null) {
            return;
        }
        // The listener holds the node only weakly, so a running countdown does not keep the node
        // alive. Ticks that arrive after the node is collected are ignored.
        final WeakReference<VirtualNodeBase> nodeRef = new WeakReference<>(viewNode);
        countDown.bind(controller, viewNode, json, new CountDownModel.CountDownListener() {
            @Override
            public void onCountDown(final CountDownModel cd) {
                VirtualNodeBase curNode = nodeRef.get();
                if (curNode == null) {
                    return;
                }
                try {
                    // The lifecycle state is set before update so the controller can tell that
                    // this refresh came from a countdown tick.
                    controller.setLifecycleState("COUNT_DOWN");
                    curNode.update(controller, json);
                    curNode.notifyListener();
                } catch (Throwable e) {
                    Logger2.error("DataBindUtil", e, "stat update failed for stat: %s", cd.getName());
                }
            }
        });
    }
}
