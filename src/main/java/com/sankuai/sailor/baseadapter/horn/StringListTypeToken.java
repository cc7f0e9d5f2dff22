/*
 * Supplies Gson with the List<String> type for parsing stored string lists.
 */
package com.sankuai.sailor.baseadapter.horn;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
