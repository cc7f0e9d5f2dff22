/*
 * Supplies only the key "ticket_unlink"; all other payment-method behavior is inherited from
 * AbstractPaymentMethod.
 */
package com.sankuai.globalpay.paymentchannel.ticketunlink;

import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;

public class TicketUnlinkPaymentMethod extends AbstractPaymentMethod {

    @Override
    public final String getKey() {
        return "ticket_unlink";
    }

}
