package com.alvotia.internal;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

/**
 * Decrypts one constant once, at class load. The first 16 bytes go to the cipher alongside the key
 * material, and the last 16 are the data that gets decrypted.
 */
public final class EncryptedConstants {
    public static final String decryptedValue;

    static {
        byte[] lData = {-74, -91, 48, 66, 39, -101, 64, 64, 84, -83, -1, 51, 6, 82, 37, -39, -80, 22, -40, 50, -75, -33,
                -3, -110, 117, 36, 118, 73, -11, -69, -128, 64};
        KeyHandle lKey = KeyProvider.getKey();
        byte[] lFirstHalf = l.u(0, 16, lData);
        byte[] lSecondHalf = l.u(16, 32, lData);
        byte[] lPlain = new AesCipher(lKey.material, lFirstHalf, null).decrypt(lSecondHalf);
        // The key is released as soon as decryption finishes, before the text is built from the
        // plain bytes.
        lKey.release();
        decryptedValue = w.a0(new String(lPlain, c.a)).toString();
    }
}
