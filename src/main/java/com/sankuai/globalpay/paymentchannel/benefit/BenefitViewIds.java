/*
 * Holds the view id of the checkout button inside the Benefit layout.
 */
package com.sankuai.globalpay.paymentchannel.benefit;

public final class BenefitViewIds {
    public static int checkout_btn = 2131427640;
}
