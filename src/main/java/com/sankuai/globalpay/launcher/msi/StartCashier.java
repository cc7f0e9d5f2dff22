package com.sankuai.globalpay.launcher.msi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class StartCashier implements IMsiApi {

    @MsiApiMethod(name = "startCashier", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void startCashier(HashMap<String, Object> params, final ApiCallback callback) {
        Activity activity = callback.getActivity();

        // An activity is needed both to start the intent and to read the package name.
        if (activity == null) {
            callback.onError("context.getActivity is null", ApiErrors.fromCode(29999));
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("sailorpayment");
        builder.authority("cashier");
        builder.appendPath("launch");

        // Each non-null value is appended unchanged under its own key; for example {a: "x", b: 5,
        // c: null} gives ?a=x&b=5, and the order of parameters follows the HashMap's iteration
        // order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        Intent intent = new Intent();
        intent.setData(builder.build());
        intent.setAction(Intent.ACTION_VIEW);
        // Setting the package limits resolution to activities in this app.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);

        // Replies success right after startActivity returns, with an empty "data" object.
        HashMap<String, JsonObject> map = new HashMap<>();
        map.put("data", new JsonObject());
        callback.onSuccess(map);
    }
}
