package com.meituan.android.paymentchannel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;

/**
 * Hands the results that reach this package's pages (a redirect's callback URI, an activity
 * result of the cashier) to the pay channel method that waits for them, as the pay page started it:
 * the methods waiting stand in AbstractPaymentMethod's registry under their pay type.
 */
public final class PaymentCallbackDispatcher {
    private static final PaymentCallbackDispatcher INSTANCE = new PaymentCallbackDispatcher();

    private PaymentCallbackDispatcher() {
    }

    public static PaymentCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The method waiting under the URI's callback_paytype gets the URI as its result and stops
     * waiting; a URI for no waiting method is dropped.
     */
    public void dispatch(Uri uri) {
        if (uri == null) {
            return;
        }
        String payType = uri.getQueryParameter("callback_paytype");
        if (TextUtils.isEmpty(payType)) {
            return;
        }
        IPaymentMethod method = AbstractPaymentMethod.registry.remove(payType);
        if (method != null) {
            method.onActivityResult(0, Activity.RESULT_OK, new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Request 100 is the wechatpay method's, 10080 octopuspay's (the intent then carries the
     * "octopus_onActivityResult" action); each reads the outcome from the intent alone, so it gets
     * 0 for both codes. Other requests belong to no method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String payType;
        if (requestCode == 100) {
            payType = "wechatpay";
        } else if (requestCode == 10080) {
            payType = "octopuspay";
        } else {
            return;
        }
        IPaymentMethod method = AbstractPaymentMethod.registry.get(payType);
        if (method != null) {
            method.onActivityResult(0, 0, data);
        }
    }
}
