/*
 * Gson type token for RecceSoHornConfig, used when registering the config callback.
 */
package com.meituan.android.recce.so;

import com.google.gson.reflect.TypeToken;

class RecceSoHornConfigType extends TypeToken<RecceSoHornConfig> {
    public RecceSoHornConfigType() {
    }
}
