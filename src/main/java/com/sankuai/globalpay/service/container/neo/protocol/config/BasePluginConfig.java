/*
 * Fills the fields of a config subclass from a JSON object by reflection. Each field annotated
 * with Bean takes the value of the first of its listed keys that is present in the data, converted
 * to the field's type. A field keeps its initial value when none of its keys is present, when the
 * value is a primitive matching a JsNullLiterals entry, or when its first key is empty.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.protocol.utils.JsNullLiterals;
import com.sankuai.globalpay.service.container.neo.protocol.utils.TypeUtils;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public abstract class BasePluginConfig extends BaseConfig {

    public void parse(final JsonObject data) {
        TypeUtils.forEachField(this, (target, field) -> {
            Bean annotation = field.getAnnotation(Bean.class);
            if (annotation == null) {
                return null;
            }
            String[] keys = annotation.value();
            // An annotation with no keys, or with an empty first key, leaves the field unchanged
            // even if later keys are set.
            if (keys.length <= 0 || TextUtils.isEmpty(keys[0])) {
                return null;
            }
            // the first key present in the JSON wins
            JsonElement value = null;
            for (String key : keys) {
                value = data.get(key);
                if (value != null) {
                    break;
                }
            }
            if (value == null) {
                return null;
            }
            Class type = field.getType();
            // A primitive whose string form is in JsNullLiterals counts as absent, so the field
            // default stays.
            if (value.isJsonPrimitive() && JsNullLiterals.nullLiterals.contains(value.getAsString())) {
                return null;
            }
            // Fields of any other type get the raw JsonElement, so a field with such a type must
            // be able to hold one.
            Object toAssign = value;
            if (TypeUtils.isStringType(type)) {
                toAssign = value.getAsString();
            } else if (TypeUtils.isBooleanType(type)) {
                toAssign = value.getAsBoolean();
            } else if (TypeUtils.isNumericType(type)) {
                // Numbers are parsed from the element's JSON text by TypeUtils.parseValue, with
                // the field's type as the target.
                toAssign = TypeUtils.parseValue(type, String.valueOf(value));
            } else if (TypeUtils.isSetType(type)) {
                // Set fields require a JSON array; the elements are gathered by
                // GlobalJsonUtils.toHashSet.
                toAssign = GlobalJsonUtils.toHashSet(value.getAsJsonArray());
            }

            field.set(this, toAssign);
            return null;
        });
    }
}
