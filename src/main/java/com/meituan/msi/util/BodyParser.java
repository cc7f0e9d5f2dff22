package com.meituan.msi.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.meituan.msi.api.p;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a call's arguments into the request type of its API method, then checks every field that
 * carries a checker: required fields must be set, values must be among in(), numbers within
 * min()..max(), strings and collections within minLength()..maxLength(). An encoding() field is
 * URL-decoded before its check.
 */
public final class BodyParser {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(BodyParser::readNumber).create();

    private BodyParser() {
    }

    public static final class Result {
        public final boolean success;
        public final Object value;
        public final String errorMsg;

        Result(boolean success, Object value, String errorMsg) {
            this.success = success;
            this.value = value;
            this.errorMsg = errorMsg;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * A number held as an Object (a map or list value): a whole number is an Integer, a Long past
     * its range, anything else a Double, as KSI reads a page's JSON (JsonElementConverter) and the
     * APIs take their ids (BackPressApi's listenerId, updateAddress's addressId).
     */
    public static Number readNumber(JsonReader in) throws IOException {
        String text = in.nextString();
        try {
            long value = Long.parseLong(text);
            return value == (int) value ? (Number) (int) value : (Number) value;
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }

    public static Result parse(JsonObject args, p method) {
        if (method == null || method.requestType == null) {
            return new Result(true, null, null);
        }
        Object value;
        try {
            if (method.requestType == JsonObject.class) {
                value = args != null ? args : new JsonObject();
            } else if (method.requestType == HashMap.class) {
                // Nested objects as LinkedHashMaps (a HashMap, as the APIs cast them), as KSI's own
                // reader gives them; Gson's would be its LinkedTreeMap.
                value = JsonElementConverter.toLinkedHashMap(args != null ? args : new JsonObject());
            } else {
                value = GSON.fromJson(args != null ? args : new JsonObject(), method.requestType);
            }
        } catch (RuntimeException e) {
            return new Result(false, null, "invalid arguments: " + e.getMessage());
        }
        for (Map.Entry<Field, com.meituan.msi.protocol.register.a_2> entry : method.paramCheckers.entrySet()) {
            String error = check(value, entry.getKey(), entry.getValue());
            if (error != null) {
                return new Result(false, value, error);
            }
        }
        return new Result(true, value, null);
    }

    private static String check(Object bean, Field field, com.meituan.msi.protocol.register.a_2 checker) {
        if (Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        Object fieldValue;
        try {
            field.setAccessible(true);
            fieldValue = bean == null ? null : field.get(bean);
        } catch (IllegalAccessException e) {
            return field.getName() + " is not readable";
        }
        String name = field.getName();
        if (fieldValue == null) {
            return checker.required() ? name + " is required" : null;
        }
        if (fieldValue instanceof String && checker.encoding()) {
            fieldValue = Uri.decode((String) fieldValue);
        }
        String[] allowed = checker.in();
        if (allowed != null && allowed.length > 0 && !Arrays.asList(allowed).contains(String.valueOf(fieldValue))) {
            return name + " must be one of " + Arrays.toString(allowed);
        }
        if (fieldValue instanceof Number) {
            double number = ((Number) fieldValue).doubleValue();
            if (number < checker.min() || number > checker.max()) {
                return name + " must be within " + checker.min() + ".." + checker.max();
            }
        }
        int length = -1;
        if (fieldValue instanceof CharSequence) {
            length = ((CharSequence) fieldValue).length();
        } else if (fieldValue instanceof Collection) {
            length = ((Collection<?>) fieldValue).size();
        } else if (fieldValue.getClass().isArray()) {
            length = java.lang.reflect.Array.getLength(fieldValue);
        }
        if (length >= 0 && (length < checker.minLength() || length > checker.maxLength())) {
            return name + " length must be within " + checker.minLength() + ".." + checker.maxLength();
        }
        return null;
    }
}
