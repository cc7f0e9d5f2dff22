/*
 * The Gson JsonObject is turned into an org.json JSONObject by reparsing its text, so the shared
 * FFPJsHandler.record check applies. Its null or error string then becomes success or error on the
 * MSI callback.
 */
package com.meituan.android.common.weaver.impl.msi;

import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.knb.FFPJsHandler;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

import org.json.JSONObject;

/**
 * "fspRecord" from an MSI page: records a named first-screen step ("name", "timestamp") as the
 * web pages' "ffp.record" does.
 */
public class MSIBridge implements IMsiApi {

    @MsiApiMethod(name = "fspRecord", request = JsonObject.class)
    public void fspRecord(JsonObject param, ApiCallback apiCallback) {
        String error;
        try {
            // A null param reaches record as null, which returns the empty-name error.
            error = FFPJsHandler.record(param == null ? null : new JSONObject(param.toString()));
        } catch (Exception e) {
            // A parse failure is reported as a bad parameter instead of escaping to the MSI
            // caller.
            error = "param is not an object";
        }
        if (error != null) {
            apiCallback.error(error);
            return;
        }
        apiCallback.onSuccess(EmptyResponse.INSTANCE);
    }
}
