package com.meituan.android.paymentchannel.paymentmethod;

/**
 * The outcomes a payment end is reported with.
 */
public final class PaymentStatus {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    public static final String CANCEL = "CANCEL";

    private PaymentStatus() {
    }
}
