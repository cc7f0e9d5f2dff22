/*
 * Gson type token that keeps RecceOfflineBundles as its generic argument at runtime for parsing.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

/**
 * RecceOfflineBundles 类型的 TypeToken。
 */
class BundlesTypeTokenInternal extends TypeToken<RecceOfflineBundles> {
    public BundlesTypeTokenInternal() {
    }
}
