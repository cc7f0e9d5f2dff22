package com.sankuai.common.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public final class JsonHelper {
    public static final Gson gson = new Gson();

    private JsonHelper() {
    }
}
