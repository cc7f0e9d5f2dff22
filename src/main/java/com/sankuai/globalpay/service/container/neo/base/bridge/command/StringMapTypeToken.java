/*
 * Subclasses Gson's TypeToken so the Map<String, String> type argument survives erasure and can be
 * handed to Gson for parsing.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {}
}
