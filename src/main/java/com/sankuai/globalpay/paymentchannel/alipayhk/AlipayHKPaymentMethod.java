/*
 * Supplies the install check for the shared Alipay HK flow by asking PaymentAppDetector whether
 * the Hong Kong Alipay app is present.
 */
package com.sankuai.globalpay.paymentchannel.alipayhk;

import android.content.Context;

import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;

public class AlipayHKPaymentMethod extends AlipayHKBasePaymentMethod {

    @Override
    public final boolean isAppInstalled(Context context) {
        return PaymentAppDetector.isHkAlipayInstalled(context);
    }
}
