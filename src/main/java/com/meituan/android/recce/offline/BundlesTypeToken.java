/*
 * Gson type token capturing RecceOfflineBundles; registerBundlesHorn passes it to parse the
 * bundles config.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

/**
 * RecceOfflineBundles 类型的 TypeToken。
 */
class BundlesTypeToken extends TypeToken<RecceOfflineBundles> {
    public BundlesTypeToken() {
    }
}
