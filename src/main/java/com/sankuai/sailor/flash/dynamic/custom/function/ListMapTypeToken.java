/*
 * Captures the generic type List<Map<String, Object>> so that Gson can parse a JSON array of
 * objects into it.
 */
package com.sankuai.sailor.flash.dynamic.custom.function;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListMapTypeToken extends TypeToken<List<Map<String, Object>>> {
    public ListMapTypeToken() {}
}
