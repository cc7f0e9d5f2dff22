package com.meituan.android.mrn.module.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.globalpay.canvas.CanvasHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promise of a JS call, over the call's resolve and reject functions. Only the first answer
 * reaches JS. A rejection carries its code, the error's message and, when given, the extra
 * information as "userInfo".
 */
public class PromiseWrapper {

    private final Callback resolve;
    private final Callback reject;
    private boolean settled;

    public PromiseWrapper(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    public synchronized void resolve(Object value) {
        if (settled) {
            return;
        }
        settled = true;
        if (resolve != null) {
            resolve.invoke(value);
        }
    }

    public synchronized void reject(String code, Throwable throwable, JSONObject info) {
        if (settled) {
            return;
        }
        settled = true;
        if (reject == null) {
            return;
        }
        WritableMap error = Arguments.createMap();
        error.putString("code", code);
        error.putString("message", throwable != null && throwable.getMessage() != null ? throwable.getMessage() : code);
        if (info != null) {
            try {
                error.putMap("userInfo", CanvasHelper.fromJsonObject(info));
            } catch (JSONException e) {
                error.putNull("userInfo");
            }
        }
        reject.invoke(error);
    }
}
