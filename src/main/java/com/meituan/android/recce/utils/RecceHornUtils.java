/*
 * Registers Horn config listeners and turns the delivered JSON text into typed config objects.
 * registerCallback and registerHornCallback build the query map with buildHornParams, merge any
 * custom entries and wrap the ResultCallback in HornChangeCallback, which calls parseConfig on
 * each change. parseConfig tries Gson first. When that gives null, it builds a default instance
 * and fills its fields one by one with fillField, recursing into nested objects. Config classes
 * need a no-argument constructor, or createInstance throws.
 */
package com.meituan.android.recce.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.offline.ResultCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HornRegisterUsage")
public final class RecceHornUtils {


    public static <T> T parseConfig(
            Context context,
            String jsonString,
            TypeToken<T> token
    ) {
        Type type = token.getType();
        Class<? super T> rawType = token.getRawType();
        T config;
        try {
            // Gson also yields null for null or empty input. Like a parse error, that falls
            // through to the manual path.
            config = GsonUtils.getGson().fromJson(jsonString, type);
        } catch (Exception e) {
            config = null;
        }
        if (config != null) {
            return config;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // Malformed JSON gives a fresh default instance, not null. The parse error is attached
            // as the cause only if construction also fails.
            return (T) createInstance(rawType,
                    "", e);
        }
        if (jsonObject.length() == 0) {
            return (T) createInstance(rawType,
                    "", null);
        }

        T instance = (T) createInstance(rawType,
                "", null);
        // Only fields declared on rawType itself are visited, not inherited ones.
        Field[] declaredFields = rawType.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            declaredField.setAccessible(true);
            boolean isTransient;
            // A field marked @Expose is never filled. In a non-debuggable app it is skipped, and
            // in a debuggable one it throws a RuntimeException naming the field. Fields without
            // @Expose are skipped if they are transient.
            if (declaredField.isAnnotationPresent(Expose.class)) {
                isTransient = !AppUtils2.isDebuggable(context);
                if (!isTransient) {
                    throw new RuntimeException("" + declaredField.getName() + "");
                }
            } else {
                isTransient = Modifier.isTransient(declaredField.getModifiers());
            }
            if (!isTransient) {
                try {
                    // Per-field JSON and access errors are ignored, so a bad field keeps its
                    // default while the rest still load.
                    fillField(context, declaredField, jsonObject, instance);
                } catch (JSONException | IllegalAccessException ignored) {
                }
            }
        }
        return instance;
    }

    public static void fillField(
            Context context,
            Field field,
            JSONObject jsonObject,
            Object instance
    ) throws JSONException, IllegalAccessException {
        // Candidate keys are tried in order: the @SerializedName value, then its alternates, or
        // just the field name without the annotation. For example, value "a" with alternate {"b"}
        // and JSON {"b":1} fills the field from "b".
        ArrayList<String> keyList = new ArrayList<>();

        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation != null) {
            String value = annotation.value();
            keyList.add(value);

            String[] alternate = annotation.alternate();
            if (alternate.length > 0) {
                keyList.addAll(Arrays.asList(alternate));
            }
        } else {
            String name = field.getName();
            keyList.add(name);
        }
        for (String key : keyList) {
            boolean hasAlias = jsonObject.has(key);
            if (hasAlias) {
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    // Nested objects and arrays go back through parseConfig with the field's
                    // generic type, so the Gson-then-fallback rule applies at every level.
                    TypeToken<?> objectTypeToken = TypeToken.get(field.getGenericType());
                    field.set(instance, parseConfig(context, value.toString(), objectTypeToken));
                } else {
                    // A plain value is assigned only if its runtime class equals that of the
                    // field's current default. An Integer goes into an int field, but a Long value
                    // for an int field is skipped.
                    if (value.getClass() == field.get(instance).getClass()) {
                        field.set(instance, value);
                    }
                }
                jsonObject.remove(key); // 这个key已经被使用就扔了
                // Only the first key present is used for a field.
                break;
            }
        }
    }

    public static void registerCallback(
            Context context,
            TypeToken token,
            ResultCallback callback,
            String configName
    ) {
        registerHornCallback(context, configName, token, null, callback);
    }

    public static void registerHornCallback(
            Context context,
            String configName,
            TypeToken token,
            HashMap customMap,
            ResultCallback callback
    ) {
        HashMap params = buildHornParams(context);
        if (customMap != null) {
            // Custom entries are added after the built-in ones, so a custom key overrides a
            // built-in key of the same name.
            params.putAll(customMap);
        }
        Objects.toString(customMap);
        HornChangeCallback callback1 = new HornChangeCallback(context, token, callback, configName);
        Horn.register(configName, callback1, params);
        synchronized (EmptyMarker.class) {
        }
    }

    public static HashMap buildHornParams(Context context) {
        HashMap params = new HashMap<>();
        com.huawei.secure.android.common.ssl.util.c subProvider = RecceEnvironment.getEnvProvider();

        // Every request carries fixed version values: this SDK version string, prop major version
        // 1 and minor version 13.
        String sdkVersion = "1.32.7.0";
        params.put("propMajorVersion", 1);
        params.put("propMinorVersion", 13);
        synchronized (EmptyMarker.class) {
        }
        // Without an env provider, a debuggable app fails fast with NullPointerException.
        // Otherwise registration goes ahead with only the version entries and deviceModel.
        if (subProvider != null) {
            params.put("app", subProvider.d());
            params.put("userId", subProvider.h());
            params.put("cityId", subProvider.f());
            params.put("recceSdkVersion", sdkVersion);
            params.put("uuid", subProvider.i());
        } else {
            if (AppUtils2.isDebuggable(context)) {
                throw new NullPointerException("recceOfflineProvider 没有被初始化");
            }
        }
        String deviceModel = Build.MODEL;
        params.put("deviceModel", deviceModel);
        return params;
    }

    public static Object createInstance(Class aClass, String str, Exception exception) {
        try {
            // Calls the no-argument constructor. Any failure is rethrown as RuntimeException with
            // str as the message and the caller's exception as the cause, not the reflection
            // error.
            Object o = aClass.getDeclaredConstructor().newInstance();
            return aClass.cast(o);
        } catch (Exception e) {
            throw new RuntimeException(str, exception);
        }
    }

    public interface EmptyMarker {}
}
