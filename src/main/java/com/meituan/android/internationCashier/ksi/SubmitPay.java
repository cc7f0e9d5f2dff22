package com.meituan.android.internationCashier.ksi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.params.CommonParams;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class SubmitPay implements IKsiApi {
    @KsiApiMethod(name = "submitPay", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void submitPay(HashMap<String, Object> params, KsiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("context.getActivity is null", KsiErrors.getCode(29999));
            return;
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("sailorpayment");
        builder.authority("cashier");

        builder.appendPath("launch");
        // Null values are skipped. The query order follows HashMap iteration order, not the
        // caller's order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            switch (entry.getKey()) {
                case "tradeNumber":
                    builder.appendQueryParameter("trade_number", String.valueOf(entry.getValue()));
                    break;
                case "merchantId":
                    builder.appendQueryParameter("merchant_id", String.valueOf(entry.getValue()));
                    break;
                case "extraData":
                    // The value is URI-decoded before appendQueryParameter encodes it again, so a
                    // caller's percent-encoding is not doubled: %7B%7D goes in as {} and comes out
                    // as %7B%7D.
                    builder.appendQueryParameter("extra_data", Uri.decode(String.valueOf(entry.getValue())));
                    break;
                case "forexBizIdentity":
                    builder.appendQueryParameter("forex_biz_identity", String.valueOf(entry.getValue()));
                    break;
                case "payToken":
                    builder.appendQueryParameter("pay_token", String.valueOf(entry.getValue()));
                    break;
                case "cashierType":
                    builder.appendQueryParameter("cashier_type", String.valueOf(entry.getValue()));
                    break;
                case "payMethod":
                    builder.appendQueryParameter("pay_method", String.valueOf(entry.getValue()));
                    break;
                case "scope":
                    // scope is not forwarded
                    break;
                default:
                    // Unlisted keys keep their names, so sending both tradeNumber and trade_number
                    // produces two trade_number parameters.
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    break;
            }
        }
        // locale is appended after the loop, so a caller-supplied locale key gives the URI two
        // locale parameters.
        builder.appendQueryParameter("locale", CommonParams.getLocale());

        Intent intent = new Intent();
        intent.setData(builder.build());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);

        HashMap<String, Object> data = new HashMap<>();
        data.put("data", new JsonObject());
        callback.onSuccess(data);
    }
}
