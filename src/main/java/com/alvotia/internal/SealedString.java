/*
 * Decrypts one constant string when the class is first loaded, with the same 16-byte IV and
 * 16-byte ciphertext split used elsewhere in this package.
 */
package com.alvotia.internal;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class SealedString {
    public static final String text;

    // decrypted once when the class loads
    static {
        byte[] encrypted = {-65, 7, -6, -121, 78, 110, 43, -61, -15, -62, -24, -32, 122, -80, 101, 37, 118, 39, 83, 28, -116, 27, 43, 75, -53, -6, 86, -121, -62, 125, 73, 114};
        SecretKey cipherKey = KeyProvider.obtainKey();
        byte[] iv = l.u(0, 16, encrypted);
        byte[] cipherText = l.u(16, 32, encrypted);
        byte[] plainBytes = new AesCipher(cipherKey.keyBytes, iv, null).decrypt(cipherText);
        // The key is released right after decryption, before the bytes are turned into text.
        cipherKey.release();
        text = w.a0(new String(plainBytes, c.a)).toString();
    }
}
