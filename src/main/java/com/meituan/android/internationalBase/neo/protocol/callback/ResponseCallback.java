package com.meituan.android.internationalBase.neo.protocol.callback;

import com.google.gson.JsonObject;

/**
 * Hears a response the neo container prepared for a page (code, message, options and data).
 */
public interface ResponseCallback {
    void onResponse(JsonObject response);
}
