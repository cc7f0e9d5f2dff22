/*
 * Holds a typed value for a layout element, evaluated separately for each DynamicLayoutController
 * and cached in a weak map, so a controller's entry disappears once the controller is unreachable.
 * getValueHolder builds the value on first access from the data key or the value attribute. The
 * typed accessors then convert it in place, for example a String into a JSONObject or JSONArray,
 * so later reads reuse the parsed form. Path lookups compare a path with the name attribute: an
 * exact match returns the whole value, otherwise JsonFixer or the array index logic resolves the
 * rest.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.JsonFixer;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class JsonValueModel extends ElementModel {
    /**
     * Synchronized WeakHashMap keyed by controller. Every accessor for a controller shares its
     * holder, so an in-place conversion by one method is seen by the others.
     */
    public final Map<DynamicLayoutController, ValueHolder> valueCache =
        Collections.synchronizedMap(new WeakHashMap<DynamicLayoutController, ValueHolder>());

    public final boolean isDynamic() {
        return TextUtils.equals(getType(), "dynamic");
    }

    public final boolean isJsonObject() {
        return TextUtils.equals(getType(), "jsonobject");
    }

    public final boolean isJsonArray() {
        return TextUtils.equals(getType(), "jsonarray");
    }

    public final boolean isByteArray() {
        return TextUtils.equals(getType(), "byteArray");
    }

    /**
     * Returns the cached value only when it is already a byte array; no conversion is attempted.
     */
    public final Object getByteArrayValue(DynamicLayoutController controller) {
        Object value = this.getValueHolder(controller).value;
        return value instanceof byte[] ? value : null;
    }

    /**
     * Converts a non-String value with toString and writes the result back into the holder. After
     * this call, a JSONObject or List held here is replaced by its text. A null value yields an
     * empty string.
     */
    public final String getStringValue(DynamicLayoutController controller) {
        if (controller == null) return "";

        ValueHolder holder = getValueHolder(controller);
        String str = "";

        Object value = holder.value;
        if (value != null && !(value instanceof String)) {
            try {
                holder.value = value.toString();
            } catch (Exception e) {
                Logger2.log(new Object[]{"getStringValue", e});
            }
        }

        Object newValue = holder.value;
        if (newValue instanceof String) {
            str = (String) newValue;
        }

        return str;
    }

    /**
     * Unlike getValueHolder, this evaluates only the value attribute of a "dynamic" element, via
     * resolveVariableByName, and caches the holder only when that returns a result. For other
     * types without a cached holder the value is null, and the method returns null.
     */
    public final Object resolveValue(DynamicLayoutController controller, String path, boolean needDataFix) {
        Object jsonVal = null;
        Map valueCache = this.valueCache;
        ValueHolder holder = controller != null ? (ValueHolder) this.valueCache.get(controller) : null;
        if (holder == null) {
            holder = new ValueHolder();
            String escape = this.getAttribute("escape");
            String dynamicValue = null;
            if ("dynamic".equals(this.getType())) {
                dynamicValue = this.getAttribute("value");
            }

            if (controller != null && !TextUtils.isEmpty(dynamicValue)) {
                VariableValue res = VariableUtil.resolveVariableByName(null, null, dynamicValue, controller.getData(), controller, TextUtils.equals(escape, "true"), true);
                if (res != null) {
                    holder.value = res.value;
                    valueCache.put(controller, holder);
                }
            }
        }

        Object value = holder.value;

        // Example with name "user": path "user" returns the whole value. "user.id" goes to
        // JsonFixer.resolvePath when the value is a JSONObject, and "user[0]" goes to
        // getArrayItemValue when it is a JSONArray. Any other value type gives null.
        if (TextUtils.equals(path, this.getAttribute("name"))) {
            jsonVal = value;
        } else if (value instanceof JSONObject) {
            jsonVal = JsonFixer.resolvePath(path, this.getAttribute("name"), (JSONObject) value, needDataFix, controller);
        } else if (value instanceof JSONArray) {
            jsonVal = this.getArrayItemValue((JSONArray) value, controller, path, needDataFix);
        }
        return jsonVal;
    }

    /**
     * Stores value in this controller's holder, creating and caching the holder if needed. A
     * JSONArray is stored as an ArrayList of its items in the same order, and getJsonArrayValue
     * turns that back into a JSONArray on the next read.
     */
    public final void setValue(Object value, DynamicLayoutController controller) {
        ValueHolder holder = getValueHolder(controller);

        if (value == null) {
            holder.value = new Object();
        }
        holder.value = value;
        if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            if (jsonArray != null) {
                List<Object> objList = new ArrayList<>(jsonArray.length());
                holder.value = objList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        Object arrayItemValue = jsonArray.get(i);

                        if (i < objList.size()) {
                            objList.set(i, arrayItemValue);
                        } else if (i == objList.size()) {
                            objList.add(i, arrayItemValue);
                        }
                    } catch (JSONException e) {
                        Logger2.log(new Object[]{"setArrayValueWithJsonArray", e});
                    }
                }
            }
        }
    }

    /**
     * For a jsonobject element, String text is parsed once and the JSONObject replaces it in the
     * holder. Unparsable text is logged and left as a String, giving null. For other types, only a
     * value that is already a JSONObject is returned.
     */
    public final JSONObject getJsonObject(DynamicLayoutController controller) {
        ValueHolder holder = getValueHolder(controller);
        if (isJsonObject()) {
            Object object = holder.value;
            if (object instanceof String) {
                try {
                    holder.value = new JSONObject((String) object);
                } catch (Throwable t) {
                    Logger2.log("getJsonValue", t);
                }
            }
        }
        Object value = holder.value;
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return null;

    }

    public final Object getJsonObjectValue(DynamicLayoutController controller, String path, boolean needDataFix) {
        JSONObject object = getJsonObject(controller);

        // The exact-name check comes before the null check, so a matching path returns null when
        // no object is available.
        if (TextUtils.equals(path, getAttribute("name"))) {
            return object;
        }
        if (object != null) return JsonFixer.resolvePath(path, getAttribute("name"), object, needDataFix, controller);
        return null;
    }

    /**
     * For a jsonarray element, a List from setValue is copied into a new JSONArray; any other
     * value is turned into a string through getStringValue and parsed. The result is stored back.
     * A null value becomes "", which fails to parse, so the method returns null.
     */
    public final JSONArray getJsonArrayValue(DynamicLayoutController controller) {
        ValueHolder holder = getValueHolder(controller);

        if (isJsonArray()) {
            try {
                Object holderValue = holder.value;
                if (holderValue instanceof JSONArray) {
                    return (JSONArray) holderValue;
                } else {
                    if (holderValue instanceof List) {
                        JSONArray jsonArray = new JSONArray();
                        List objList = (List) holder.value;
                        Iterator iterator = objList.iterator();

                        while (iterator.hasNext()) {
                            Object obj = iterator.next();
                            jsonArray.put(obj);
                        }

                        holder.value = jsonArray;

                    }
                    if (!(holder.value instanceof JSONArray)) {
                        holder.value = new JSONArray(getStringValue(controller));
                    }
                }
            } catch (JSONException e) {
                Logger2.log("getJsonArrayValue", e);
            }
        }

        Object holderValue = holder.value;
        return holderValue instanceof JSONArray ? (JSONArray) holderValue : null;
    }

    public final Object getArrayPathValue(DynamicLayoutController controller, String path, boolean needDataFix) {
        return getArrayItemValue(getJsonArrayValue(controller), controller, path, needDataFix);
    }

    /**
     * Parses the part of the path after the name as "[index]" or "[index].property". Example with
     * name "items" and a three-element array: "items[1]" returns element 1. "items[1].title" reads
     * title from element 1 through JsonFixer.getPathValue when that element is a JSONObject.
     * "items[5]" is out of range and returns null, while "items[x]" fails to parse and returns "".
     */
    public final Object getArrayItemValue(JSONArray jsonArray, DynamicLayoutController controller, String path, boolean needDataFix) {
        if (jsonArray != null) {
            if (TextUtils.equals(path, this.getAttribute("name"))) return jsonArray;
            if (path.contains(this.getAttribute("name"))) {

                String suffix = path.substring(this.getAttribute("name").length());
                // only an index expression such as "[0]" or "[0].key" can be resolved
                if (TextUtils.isEmpty(suffix) || !suffix.startsWith("[") || !suffix.contains("]")) {
                    return "";
                }

                String idxStr = suffix.substring(1, suffix.indexOf("]"));

                try {
                    int idx = Integer.parseInt(idxStr);
                    Object arrayItemObj = null;
                    if (idx >= 0 && idx < jsonArray.length()) {
                        arrayItemObj = jsonArray.get(idx);
                    }

                    if (suffix.endsWith("]")) {
                        return arrayItemObj;
                    } else if (arrayItemObj == null || !suffix.contains("].") || suffix.endsWith(".") || !(arrayItemObj instanceof JSONObject)) {
                        return "";
                    } else {
                        JSONObject jsonObject = (JSONObject) arrayItemObj;
                        // The index text has no dot once it parses as an int, so the first dot
                        // lies after the closing bracket and everything following it is the
                        // property path.
                        String targetProp = suffix.substring(suffix.indexOf(".") + 1);
                        return JsonFixer.getPathValue(controller, targetProp, jsonObject, needDataFix);
                    }
                } catch (Exception e) {
                    Logger2.log("getArrayJsonDetailValue", e);
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * 更新json数组指定位置
     *
     * @param controller
     * @param idx        指定位置
     * @param arrayVal   修改后的对象
     */
    public final void setArrayItem(DynamicLayoutController controller, int idx, Object arrayVal) {
        // When the holder yields an array, the write goes into that cached array and later reads
        // see it. An idx inside the array replaces that element, an idx equal to the length
        // appends, and any other idx is ignored.
        JSONArray data = getJsonArrayValue(controller);
        if (data == null) {
            data = new JSONArray();
        }
        if (idx >= 0 && idx < data.length()) {
            try {
                data.put(idx, arrayVal);
            } catch (JSONException e) {
                Logger2.log("setArrayItemByKey JSONException", e);
            }
        } else if (idx == data.length()) {
            data.put(arrayVal);
        }
    }

    /**
     * On first access for a controller, chooses an expression. jsonobject and dynamic elements use
     * a non-empty data key, evaluated with evaluateStringOrOriginal, and otherwise the value
     * attribute, evaluated with evaluateStringStrict. Other types use the value attribute, falling
     * back to the data key, both evaluated strictly. escape is on only when that attribute is
     * exactly "true".
     */
    public final ValueHolder getValueHolder(DynamicLayoutController controller) {
        ValueHolder holder = controller != null ? valueCache.get(controller) : null;
        if (holder == null) {
            holder = new ValueHolder();
            String escape = getAttribute("escape");
            String exp;
            boolean isVar = false;

            String type = getType();
            if (isJsonObject() || "dynamic".equals(type)) {
                exp = getDataKey();
                if (TextUtils.isEmpty(exp)) {
                    exp = getAttribute("value");
                } else {
                    isVar = true;
                }
            } else {
                exp = getAttribute("value");
                if (TextUtils.isEmpty(exp)) {
                    exp = getDataKey();
                }
            }

            // Without a controller nothing is evaluated or cached, so the returned holder holds
            // null.
            if (controller != null) {
                if (isVar) {
                    holder.value = VariableUtil.evaluateStringOrOriginal(controller, exp, controller.getData(), TextUtils.equals(escape, "true"));
                } else {
                    holder.value = VariableUtil.evaluateStringStrict(controller, exp, controller.getData(), TextUtils.equals(escape, "true"));
                }

                valueCache.put(controller, holder);
            }
        }

        return holder;
    }

    /**
     * Defaults to "string" only when the attribute is absent; an empty type stays empty and
     * matches none of the type checks above.
     */
    public final String getType() {
        return this.getAttribute("type") != null ? this.getAttribute("type") : "string";
    }

    public final String getName() {
        return this.getAttribute("name");
    }

    /**
     * Mutable box, so the typed accessors can replace the cached value in place.
     */
    public final class ValueHolder {
        public Object value;
    }
}
