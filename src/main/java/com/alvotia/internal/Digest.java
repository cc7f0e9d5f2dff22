package com.alvotia.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's SHA-256 digest calculator: bytes are fed in with update and the 32-byte hash is read
 * with digest.
 */
public final class Digest {
    public final MessageDigest messageDigest;

    public Digest() {
        try {
            this.messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void update(byte[] bytes) {
        messageDigest.update(bytes);
    }

    public final void updateRange(byte[] bytes, int length) {
        messageDigest.update(bytes, 0, length);
    }

    public final byte[] digest() {
        return messageDigest.digest();
    }

    public final void reset() {
        messageDigest.reset();
    }
}
