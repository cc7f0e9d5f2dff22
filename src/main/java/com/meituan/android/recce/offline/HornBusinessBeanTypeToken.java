/*
 * Gson type token capturing RecceOfflineHornBusinessBean; fetchServiceBusiness uses it to parse a
 * business's Horn config.
 */
package com.meituan.android.recce.offline;

import com.google.gson.reflect.TypeToken;

/**
 * RecceOfflineHornBusinessBean 类型的 TypeToken。
 */
class HornBusinessBeanTypeToken extends TypeToken<RecceOfflineHornBusinessBean> {
    public HornBusinessBeanTypeToken() {
    }
}
