/*
 * Bridge API that looks up the configuration stored for a requested hornKey and returns it as a
 * JSON object under "data". One specific key also gets an enable_ksi flag added.
 */
package com.meituan.android.internationCashier.ksi;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.google.zxing.qrcode.encoder.d;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class GetHornConfigSync implements IKsiApi {
    @KsiApiMethod(name = "getHornConfigSync", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void getHornConfigSync(HashMap<String, Object> params, KsiCallback callback) {
        try {
            // A request without a hornKey entry, including a null or empty map, skips to the final
            // error instead of throwing.
            if (params != null && !params.isEmpty() && params.containsKey("hornKey")) {
                String key = String.valueOf(params.get("hornKey"));
                HashMap<String, Object> callbackData = new HashMap<>();
                JsonObject hornResult = d.g(key);

                // Only the international_precashier key gets the extra enable_ksi property,
                // computed with the callback's activity.
                if (key.equals("international_precashier")) {
                    hornResult.addProperty("enable_ksi", Boolean.valueOf(d.f(callback.getActivity())));
                }

                callbackData.put("data", hornResult);
                callback.onSuccess(callbackData);
                // Returning here keeps the success path from also reaching the error callback
                // below.
                return;
            }
        } catch (Exception e) {

            // Any exception while reading or extending the result is reported to the caller with
            // code 29999.
            callback.onError("Parse horn response error: " + e, KsiErrors.getCode(29999));
            return;
        }
        callback.onError("Unkonw horn key", KsiErrors.getCode(29999));
    }
}
