/*
 * Parses JSON text into a given type with a fresh Gson on each call, giving null on any parse
 * failure. JsonBuilder collects key-value pairs into one org.json JSONObject.
 */
package com.meituan.android.recce.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class GsonParser {

    public static <T> T parseJson(String json, Type type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class JsonBuilder {
        public final JSONObject json = new JSONObject();

        public final void put(Object value, String propertyName) {
            try {
                // putOpt skips the pair when the name or value is null. Any JSONException, such as
                // one from a NaN double, is dropped silently.
                this.json.putOpt(propertyName, value);
            } catch (Exception ignored) {
            }
        }

        public final JSONObject getJson() {
            return this.json;
        }

        public final String toJsonString() {
            return this.json.toString();
        }
    }

}
