/*
 * Captures the nested string-map type so Gson can deserialize the translation cache.
 */
package com.sankuai.sailor.oversea.im.init;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class TranslateCacheType extends TypeToken<Map<String, Map<String, String>>> {
    public TranslateCacheType() {
    }
}
