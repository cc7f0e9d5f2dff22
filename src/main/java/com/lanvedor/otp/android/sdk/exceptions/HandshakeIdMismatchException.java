package com.lanvedor.otp.android.sdk.exceptions;

/**
 * The reply's handshake id is not the one this app sent.
 */
public final class HandshakeIdMismatchException extends RuntimeException {
    public HandshakeIdMismatchException() {
        super("The reply's handshake id is not the one this app sent.");
    }
}
