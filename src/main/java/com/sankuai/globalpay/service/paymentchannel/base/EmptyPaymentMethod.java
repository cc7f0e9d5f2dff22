/*
 * A fallback returned by IPaymentMethod.getPaymentMethod when no implementation is found; starting
 * it only sends error code 11 to the JS handler.
 */
package com.sankuai.globalpay.service.paymentchannel.base;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

public final class EmptyPaymentMethod implements IPaymentMethod {

    @Override
    public final String getKey() {
        return "empty_payment_method";
    }

    @Override
    public final void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject jsonData) {
        // The handler is dereferenced directly, so callers must pass a non-null one.
        jsHandler.jsCallbackError(11, "没有获取到paymentMethod");
    }
}
