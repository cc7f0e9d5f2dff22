/*
 * Gson type token that lets RecceOfflineManager parse JSON into the generic type
 * RecceOfflineBundleInfo.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

class BundleInfoTypeToken extends TypeToken<RecceOfflineBundleInfo> {
    public BundleInfoTypeToken() {
    }
}
