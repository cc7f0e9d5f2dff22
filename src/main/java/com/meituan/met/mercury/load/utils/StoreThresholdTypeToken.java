/*
 * Captures the StoreThresholdInfo type so Gson can deserialise JSON into it.
 */
package com.meituan.met.mercury.load.utils;

import com.google.gson.reflect.TypeToken;
import com.meituan.met.mercury.load.bean.StoreThresholdInfo;

class StoreThresholdTypeToken extends TypeToken<StoreThresholdInfo> {
    public StoreThresholdTypeToken() {
    }
}
