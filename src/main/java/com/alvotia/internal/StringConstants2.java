/*
 * Decrypts two fixed 32-byte blobs into firstValue and secondValue when the class is first
 * initialised. Each blob splits into a 16-byte prefix passed to StringCipher with a leased key and
 * 16 encrypted bytes. The resulting plaintext is decoded with the charset c.a.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class StringConstants2 {
    public static final String firstValue;
    public static final String secondValue;

    static {
        // Each blob is a 16-byte prefix followed by the encrypted bytes
        byte[] firstBlob = {109, 30, -93, -49, -30, 79, 41, -49, -55, 108, -65, -59, -68, -106, 23, 62, 98, 111,
                -103, 84, -95, 40, 29, 87, -42, 56, 6, -43, 34, -126, 2, 89};
        // A separate KeyProvider lease backs each value. This one is released as soon as its bytes
        // are decrypted.
        KeyLease firstLease = KeyProvider.obtain();
        byte[] firstPrefix = l.u(0, 16, firstBlob);
        byte[] firstCipherText = l.u(16, 32, firstBlob);
        byte[] firstPlain = new StringCipher(firstLease.key, firstPrefix, null).decrypt(firstCipherText);
        firstLease.release();
        Charset charset;
        // The assignment records c.a in charset for reuse below. The decoded text goes through
        // w.a0 before it is stored.
        firstValue = w.a0(new String(firstPlain, charset = c.a)).toString();

        byte[] secondBlob = {-38, 2, 93, 73, -62, 34, -12, 100, 55, -8, 37, 93, 89, 59, -94, 86, -39, 9, 71, -92,
                56, -120, 29, 116, 0, 21, 29, 117, 100, -59, 3, 111};
        KeyLease secondLease = KeyProvider.obtain();
        byte[] secondPrefix = l.u(0, 16, secondBlob);
        byte[] secondCipherText = l.u(16, 32, secondBlob);
        // This lease is not released here. It is passed to o0.a along with the decrypted bytes and
        // the same charset.
        secondValue =
                o0.a(
                        secondLease,
                        new StringCipher(secondLease.key, secondPrefix, null).decrypt(secondCipherText),
                        charset);
    }
}
