/*
 * Holds two strings that are decrypted from embedded byte arrays when the class loads. For each
 * value, a key is taken from KeyProvider and one part of the array goes to the AesCipher
 * constructor while the rest is decrypted.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class EncryptedKeys {
    public static final String primary;
    public static final String secondary;

    // Both values are decrypted once when the class is loaded
    static {
        byte[] bs = {61, 0, -98, -46, 65, -115, 70, -30, 113, 97, -35, -33, -119, 127, -124, 120, -113, -105, -81, 5,
                -63, 12, -100, -118, 119, -43, -99, 63, -71, 101, 7, -117};
        // Each of the two values obtains its own key, and this first key is wiped as soon as its
        // decryption is done.
        CipherKey key = KeyProvider.obtainKey();
        // The index ranges 0–16 and 16–32 together span the whole 32-byte array: the first slice
        // goes to the cipher constructor and the second is the data that gets decrypted.
        byte[] head = l.u(0, 16, bs);
        byte[] body = l.u(16, 32, bs);
        byte[] decrypted = new AesCipher(key.material, head, null).decrypt(body);
        key.wipe();
        Charset charset;
        // The charset held in c.a is kept in a local so that the second value is decoded the same
        // way.
        primary = w.a0(new String(decrypted, charset = c.a)).toString();
        byte[] bs2 = {-87, -52, -66, 77, -127, -62, -41, 121, 31, -120, 13, 77, 87, -94, 104, -5, -78, -43, 49, -8, -59,
                39, 41, -5, -12, 64, -104, 116, 114, -54, -60, 10};
        CipherKey key2 = KeyProvider.obtainKey();
        byte[] head2 = l.u(0, 16, bs2);
        byte[] body2 = l.u(16, 32, bs2);
        // Unlike the first key, key2 is handed to o0.a along with the decrypted bytes and charset
        // instead of being wiped here.
        secondary = o0.a(key2, new AesCipher(key2.material, head2, null).decrypt(body2), charset);
    }
}
