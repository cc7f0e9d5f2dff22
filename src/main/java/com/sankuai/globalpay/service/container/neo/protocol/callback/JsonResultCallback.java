/*
 * Declares a one-method callback that receives a result as a Gson JsonObject.
 */
package com.sankuai.globalpay.service.container.neo.protocol.callback;

import com.google.gson.JsonObject;

public interface JsonResultCallback {
    void onResult(JsonObject jsonObject);
}
