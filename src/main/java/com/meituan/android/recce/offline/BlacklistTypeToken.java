/*
 * Gson type token for parsing a map from bundle names to version lists.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

class BlacklistTypeToken extends TypeToken<HashMap<String, List<String>>> {
    public BlacklistTypeToken() {}
}
