/*
 * Captures the generic type Map<String, Object> so that Gson can parse a JSON object into it.
 */
package com.sankuai.sailor.flash.dynamic.custom;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
