/*
 * Supplies only the key "nupay_unlink"; all other payment-method behavior is inherited from
 * AbstractPaymentMethod.
 */
package com.sankuai.globalpay.paymentchannel.nupay;

import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;

public class NuPayUnlinkPaymentMethod extends AbstractPaymentMethod {

    @Override
    public final String getKey() {
        return "nupay_unlink";
    }

}
