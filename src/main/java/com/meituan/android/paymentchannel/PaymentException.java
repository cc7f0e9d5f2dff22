/*
 * Unchecked exception for payment errors, created with or without a detail message.
 */
package com.meituan.android.paymentchannel;

public class PaymentException extends IllegalStateException {
    private static final long serialVersionUID = 5452104672184706364L;

    public PaymentException() {

    }

    public PaymentException(final String detailMessage) {
        super(detailMessage);
    }
}
