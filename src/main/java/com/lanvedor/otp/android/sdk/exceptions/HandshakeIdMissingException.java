package com.lanvedor.otp.android.sdk.exceptions;

/**
 * The reply carries no handshake id.
 */
public final class HandshakeIdMissingException extends RuntimeException {
    public HandshakeIdMissingException() {
        super("The reply carries no handshake id.");
    }
}
