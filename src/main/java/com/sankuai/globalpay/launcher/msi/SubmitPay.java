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
import com.sankuai.globalpay.service.config.PayParams;

import java.util.HashMap;
import java.util.Map;

public class SubmitPay implements IMsiApi {

    @MsiApiMethod(name = "submitPay", request = HashMap.class, scope = "globalPay", response = HashMap.class, onUiThread = true)
    @UiThread
    public void submitPay(HashMap<String, Object> params, final ApiCallback callback) {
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

        // Null values are skipped entirely, so their keys never appear in the URI.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                switch (entry.getKey()) {
                    case "productCode":
                        builder.appendQueryParameter("product_code", String.valueOf(entry.getValue()));
                        break;
                    case "applyOrderNo":
                        builder.appendQueryParameter("apply_order_no", String.valueOf(entry.getValue()));
                        break;
                    case "payMethod":
                        builder.appendQueryParameter("pay_method", String.valueOf(entry.getValue()));
                        break;
                    // scope is consumed by the MSI routing and is not forwarded to the cashier.
                    case "scope":
                        break;
                    case "merchantId":
                        builder.appendQueryParameter("merchant_id", String.valueOf(entry.getValue()));
                        break;
                    case "forexBizIdentity":
                        builder.appendQueryParameter("forex_biz_identity", String.valueOf(entry.getValue()));
                        break;
                    case "payToken":
                        builder.appendQueryParameter("pay_token", String.valueOf(entry.getValue()));
                        break;
                    case "extraData":
                        // The value is decoded first because appendQueryParameter encodes it
                        // again; "a%3D1" becomes "a=1" and is written back as "a%3D1" rather than
                        // "a%253D1".
                        builder.appendQueryParameter("extra_data", Uri.decode(String.valueOf(entry.getValue())));
                        break;
                    case "tradeNumber":
                        builder.appendQueryParameter("trade_number", String.valueOf(entry.getValue()));
                        break;
                    case "cashierType":
                        builder.appendQueryParameter("cashier_type", String.valueOf(entry.getValue()));
                        break;
                    case "pageMode":
                        builder.appendQueryParameter("page_mode", String.valueOf(entry.getValue()));
                        break;
                    // Unknown keys keep their original name, for example "orderId=7" stays
                    // "orderId=7".
                    default:
                        builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));

                }
            }
        }
        // Appended after the loop; because appendQueryParameter adds rather than replaces, a
        // caller-supplied "locale" key would leave two locale entries in the URI.
        builder.appendQueryParameter("locale", PayParams.getCityName());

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
