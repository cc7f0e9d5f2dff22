package com.sankuai.waimai.mach.manager_new.gundam.ioq;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing captures the bundle style sheet's map type so that Gson can read it at runtime.
 */
class CssStyleTypeToken extends TypeToken<Map<String, Object>> {
    public CssStyleTypeToken() {
    }
}
