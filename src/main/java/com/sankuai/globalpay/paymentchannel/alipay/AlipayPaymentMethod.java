/*
 * Supplies the Alipay install check for the shared Alipay flow by asking PaymentAppDetector
 * whether the Alipay app is present.
 */
package com.sankuai.globalpay.paymentchannel.alipay;

import android.content.Context;

import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;

public class AlipayPaymentMethod extends AlipayBasePaymentMethod {

    @Override
    public final boolean isAppInstalled(Context context) {
        return PaymentAppDetector.isAlipayInstalled(context);
    }
}
