/*
 * Captures Map<String, Object> as a Gson type token for parsing generic JSON.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {
    }
}
