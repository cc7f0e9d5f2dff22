/*
 * Gson type token that keeps RecceOfflineHornBusinessBean as its generic argument so Gson can
 * deserialize into it.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

/**
 * RecceOfflineHornBusinessBean 类型的 TypeToken。
 */
class HornBusinessBeanTypeTokenInternal extends TypeToken<RecceOfflineHornBusinessBean> {
    public HornBusinessBeanTypeTokenInternal() {
    }
}
