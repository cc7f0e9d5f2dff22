package com.meituan.android.dynamiclayout.vdom;

import android.text.TextUtils;

/**
 * Variable information of a template: the value types that a "type" attribute can name.
 */
public final class VariableInfo {

    public enum Type {
        STRING("string"),
        NUMBER("number"),
        BOOLEAN("boolean"),
        JSON_OBJECT("jsonobject"),
        JSON_ARRAY("jsonarray");

        public final String typeName;

        Type(String typeName) {
            this.typeName = typeName;
        }

        /** A missing or unknown name means a string. */
        public static Type fromName(String name) {
            if (!TextUtils.isEmpty(name)) {
                for (Type type : values()) {
                    if (type.typeName.equalsIgnoreCase(name)) {
                        return type;
                    }
                }
            }
            return STRING;
        }

        /** Whether the value can be stored as it is under the given type. */
        public static boolean isCompatible(Object value, Type type) {
            switch (type) {
                case NUMBER:
                    return value instanceof Number;
                case BOOLEAN:
                    return value instanceof Boolean;
                case JSON_OBJECT:
                    return value instanceof org.json.JSONObject;
                case JSON_ARRAY:
                    return value instanceof org.json.JSONArray;
                default:
                    return value == null || value instanceof String;
            }
        }

        /** Converts the value to the given type; null when it cannot be converted. */
        public static Object convert(Type type, Dynamic value) {
            try {
                switch (type) {
                    case NUMBER:
                        return value.asNumber();
                    case BOOLEAN:
                        return value.isNull() ? null : value.asBoolean(false);
                    case JSON_OBJECT:
                        return value.asJSONObject();
                    case JSON_ARRAY:
                        return value.asJSONArray();
                    default:
                        return value.asString();
                }
            } catch (Dynamic.ConvertException e) {
                return null;
            }
        }
    }
}
