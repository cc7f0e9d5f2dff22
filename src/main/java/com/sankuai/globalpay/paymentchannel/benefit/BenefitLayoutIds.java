/*
 * Holds the layout resource id that the Benefit payment screen inflates.
 */
package com.sankuai.globalpay.paymentchannel.benefit;

public final class BenefitLayoutIds {
    public static int activity_benefit_pay = 2131623965;
}
