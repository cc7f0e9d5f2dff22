/*
 * Captures the Map<String, Object> type so Gson can deserialize into it.
 */
package com.sankuai.globalpay.service.network;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
