package com.lanvedor.otp.android.sdk.exceptions;

/**
 * The reply's handshake id is not a UUID.
 */
public final class HandshakeIdInvalidFormatException extends RuntimeException {
    public HandshakeIdInvalidFormatException() {
        super("The reply's handshake id is not a UUID.");
    }
}
