package com.rallavik.android.i18n.client.model;

/**
 * A range of virtual phone numbers under a calling code: national numbers from minNumber to
 * maxNumber.
 */
public class VirtualPhoneNumberRule {
    public int callingCode;
    public long minNumber;
    public long maxNumber;
}
