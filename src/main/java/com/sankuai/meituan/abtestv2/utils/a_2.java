package com.sankuai.meituan.abtestv2.utils;

import com.google.gson.Gson;

/**
 * Turns a strategy's config value into the JSON text its readers parse.
 */
public final class a_2 {
    private static final Gson GSON = new Gson();

    private a_2() {
    }

    /**
     * A string stays as it is; any other value (a map or list parsed from the strategy) becomes
     * its JSON; null stays null.
     */
    public static Object b(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        return GSON.toJson(value);
    }
}
