package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

/**
 * Stands for a pay type no provider is registered for: starting it answers the page with an error.
 */
public final class UnsupportedPaymentMethod implements IPaymentMethod {

    @Override
    public void startPayment(@NonNull Activity activity, @NonNull BaseJsHandler jsHandler,
                             @NonNull JSONObject paymentParams) {
        jsHandler.jsCallbackError(11, "没有获取到paymentMethod");
    }
}
