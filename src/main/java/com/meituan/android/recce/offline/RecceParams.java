/*
 * Builds a string-keyed parameter map that silently skips an empty key or a null value; getParams
 * returns the live map, not a copy.
 */
package com.meituan.android.recce.offline;

import android.text.TextUtils;

import java.util.HashMap;

public final class RecceParams {

    public final HashMap<String, Object> params = new HashMap<>();

    public static RecceParams create() {
        return new RecceParams();
    }

    public final void putParam(Object value, String key) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    public final HashMap<String, Object> getParams() {
        return params;
    }
}
