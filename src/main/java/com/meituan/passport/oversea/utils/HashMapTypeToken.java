/*
 * Gson type token for HashMap<String, Object>, so the generic type survives erasure.
 */
package com.meituan.passport.oversea.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public HashMapTypeToken() {
    }
}
