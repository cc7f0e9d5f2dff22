/*
 * Builds a JsonObject with two properties from two name/value pairs. If both names are the same,
 * the second value overwrites the first.
 */
package com.meituan.android.dynamiclayout.utils.log;

import com.google.gson.JsonObject;

public final class JsonPairs {

    public static JsonObject buildPair(String keyName, String keyValue, String valueName, String valueValue) {
        JsonObject pair = new JsonObject();
        pair.addProperty(keyName, keyValue);
        pair.addProperty(valueName, valueValue);
        return pair;
    }

}
