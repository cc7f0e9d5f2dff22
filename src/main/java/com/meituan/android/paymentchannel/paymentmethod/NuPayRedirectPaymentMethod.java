/*
 * Payment method whose only override reports the type "nupay_redirect".
 */
package com.meituan.android.paymentchannel.paymentmethod;

public class NuPayRedirectPaymentMethod extends BasePaymentMethod {

    @Override
    public final String getPaymentType() {
        return "nupay_redirect";
    }

}
