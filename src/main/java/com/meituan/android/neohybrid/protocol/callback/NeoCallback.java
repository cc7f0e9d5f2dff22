package com.meituan.android.neohybrid.protocol.callback;

import com.google.gson.JsonObject;

/**
 * Receives one result object of a bridge call or of a stored nsf request.
 */
public interface NeoCallback {

    void onResult(JsonObject result);
}
