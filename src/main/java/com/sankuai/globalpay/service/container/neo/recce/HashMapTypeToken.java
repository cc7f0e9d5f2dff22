/*
 * Captures the generic type HashMap<String, Object> so Gson can deserialize JSON into it.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public HashMapTypeToken() {}
}
