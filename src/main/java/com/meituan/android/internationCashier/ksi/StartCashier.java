package com.meituan.android.internationCashier.ksi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class StartCashier implements IKsiApi {
    @KsiApiMethod(name = "startCashier", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void startCashier(HashMap<String, Object> params, KsiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("context.getActivity is null", KsiErrors.getCode(29999));
            return;
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("sailorpayment");
        builder.authority("cashier");
        builder.appendPath("launch");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Intent intent = new Intent();
        intent.setData(builder.build());
        intent.setAction(Intent.ACTION_VIEW);
        // Setting the package means only this app's own activities can resolve the URI.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        HashMap<String, Object> data = new HashMap<>();
        data.put("data", new JsonObject());
        // Success means the intent was handed to startActivity, not that payment finished; if
        // nothing handles the URI, startActivity throws ActivityNotFoundException before this
        // point.
        callback.onSuccess(data);
    }
}
