/*
 * Decrypts two fixed 32-byte blobs into the string constants firstValue and secondValue once,
 * during class initialisation. For each blob, the first 16 bytes go to StringCipher together with
 * the key from a KeyProvider lease, and bytes 16 to 32 are decrypted. The plaintext bytes are then
 * decoded with the charset c.a.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class ConfigStrings2 {
    public static final String firstValue;
    public static final String secondValue;

    static {
        // Each blob is a 16-byte prefix followed by the encrypted bytes
        byte[] firstBlob = {-72, 51, 17, -8, 108, 57, 52, 116, 40, -32, -124, 94, 9, 54, -79, 24, -36, 110, 82,
                -86, 76, 122, -111, -80, 92, -52, 33, 100, 110, 110, 119, 55};
        // Each value obtains its own lease. This first lease is released right after decryption
        // and before its bytes are decoded.
        KeyLease firstLease = KeyProvider.obtain();
        byte[] firstPrefix = l.u(0, 16, firstBlob);
        byte[] firstCipherText = l.u(16, 32, firstBlob);
        byte[] firstPlain = new StringCipher(firstLease.key, firstPrefix, null).decrypt(firstCipherText);
        firstLease.release();
        Charset charset;
        // The charset is captured in this assignment so that the second value below decodes with
        // the same charset. The decoded text passes through w.a0 before becoming the stored
        // String.
        firstValue = w.a0(new String(firstPlain, charset = c.a)).toString();

        byte[] secondBlob = {-108, 80, 60, -110, -119, 95, 127, -88, -2, -86, -18, -45, -101, -54, 59, -57, -112,
                109, -20, -113, 25, 71, 101, -115, -65, -108, -25, -90, -35, -75, 109, 62};
        KeyLease secondLease = KeyProvider.obtain();
        byte[] secondPrefix = l.u(0, 16, secondBlob);
        byte[] secondCipherText = l.u(16, 32, secondBlob);
        // The second lease is not released in this block. It is handed to o0.a together with the
        // decrypted bytes and the captured charset.
        secondValue =
                o0.a(
                        secondLease,
                        new StringCipher(secondLease.key, secondPrefix, null).decrypt(secondCipherText),
                        charset);
    }
}
