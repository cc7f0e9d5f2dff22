/*
 * Gson type token that lets parseConfig build a RecceOfflineInfo.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

class RecceOfflineInfoToken extends TypeToken<RecceOfflineInfo> {
    public RecceOfflineInfoToken() {}
}
