/*
 * Produces two string constants during class initialization, each by decrypting the last 16 bytes
 * of a 32-byte array with AesCipher. The cipher is set up from the first 16 bytes and a fresh key
 * from KeyProvider. valueTwo is built from the decrypted bytes and passed through w.a0; valueOne
 * comes from o0.a, which also receives the key.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class CryptoConfig {
    public static final String valueTwo;
    public static final String valueOne;

    // Each array holds 16 bytes that set up the cipher followed by 16 encrypted bytes.
    static {
        byte[] bArr = {50, -89, 94, 38, 78, 28, -55, 15, 90, 82, 89, 106, 69, -63, -2, -101, -59, 124, 31, 70, -106, 32, 51, -72, -76, 5, 3, -8, 10, 49, 66, -93};
        CipherKey key = KeyProvider.obtain();
        byte[] head = l.u(0, 16, bArr);
        byte[] body = l.u(16, 32, bArr);
        // An exception from obtain or decrypt aborts static initialization, making the class
        // unusable for the rest of the process.
        byte[] decrypted = new AesCipher(key.keyBytes, head, null).decrypt(body);
        // The first key is cleared right after use, while key2 is handed to o0.a instead of being
        // cleared here.
        key.clear();
        valueTwo = w.a0(new String(decrypted, c.a)).toString();
        byte[] bArr3 = {-34, 39, -100, 2, -120, 3, 72, 95, 18, 25, 122, 42, 89, 127, -62, -101, -28, 122, -51, 53, -94, 46, -117, 50, 59, -47, 22, 126, -66, -11, -62, 16};
        CipherKey key2 = KeyProvider.obtain();
        byte[] head2 = l.u(0, 16, bArr3);
        byte[] body2 = l.u(16, 32, bArr3);
        valueOne = o0.a(key2, new AesCipher(key2.keyBytes, head2, null).decrypt(body2), c.a);
    }
}
