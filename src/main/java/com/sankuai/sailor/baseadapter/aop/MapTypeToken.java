/*
 * Fixes Map<String, Object> as the type argument so getType() gives Gson that full generic type.
 */
package com.sankuai.sailor.baseadapter.aop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
