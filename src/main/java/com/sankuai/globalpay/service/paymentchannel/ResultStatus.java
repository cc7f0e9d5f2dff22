/*
 * Result status constants built by upper-casing literals, for example FAIL, which reportPaymentEnd
 * lowercases again.
 */
package com.sankuai.globalpay.service.paymentchannel;

public final class ResultStatus {

    public static final String SUCCESS = "success".toUpperCase();
    public static final String FAIL = "fail".toUpperCase();
    public static final String CANCEL = "cancel".toUpperCase();

}
