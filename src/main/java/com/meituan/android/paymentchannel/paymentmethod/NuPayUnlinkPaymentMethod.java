/*
 * Payment method whose only override reports the type "nupay_unlink".
 */
package com.meituan.android.paymentchannel.paymentmethod;

public class NuPayUnlinkPaymentMethod extends BasePaymentMethod {

    @Override
    public final String getPaymentType() {
        return "nupay_unlink";
    }

}
