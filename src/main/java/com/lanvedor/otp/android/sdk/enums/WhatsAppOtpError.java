package com.lanvedor.otp.android.sdk.enums;

/**
 * Why an OTP reply from the messenger app could not be used.
 */
public enum WhatsAppOtpError {
    OTP_CODE_NOT_RECEIVED,
    HANDSHAKE_ID_MISSING,
    HANDSHAKE_ID_INVALID_FORMAT,
    HANDSHAKE_ID_MISMATCH,
    GENERIC_EXCEPTION
}
