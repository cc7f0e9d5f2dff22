/*
 * Gson type token for List<String>, used when parsing the package list.
 */
package com.sankuai.sailor.baseadapter.monitor;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
    public StringListToken() {
    }
}
