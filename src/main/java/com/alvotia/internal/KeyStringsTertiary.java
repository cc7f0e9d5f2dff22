/*
 * Produces STRING_KEY_A and STRING_KEY_B once, at class load, by AES-decrypting two embedded
 * 32-byte arrays with separate key material taken from KeyProvider. Each array is passed to l.u
 * with the bounds 0–16 and 16–32 for the iv and ciphertext.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class KeyStringsTertiary {
    public static final String STRING_KEY_A;
    public static final String STRING_KEY_B;

    static {
        byte[] RAW = new byte[]{-124, 50, -84, 48, 114, -75, -18, 13, -110, -119, 116, 120, -34, 96, -46, -11, 60, -67, 107, 66, 19, 45, 107, -114, -9, 41, -10, -4, 34, 0, -40, -12};
        KeyMaterial ctx = KeyProvider.getKey();
        byte[] iv = l.u(0, 16, (byte[])RAW);

        byte[] ct = l.u(16, 32, (byte[])RAW);
        // A decryption failure leaves the class uninitialized, so both constants then fail on
        // access.
        byte[] plain = (new AesCipher(ctx.keyBytes, (byte[])iv, null)).decrypt(ct);
        ctx.clear();
        Charset CHARSET = c.a;
        // STRING_KEY_A is decoded with charset CHARSET and passed through w.a0, after the first
        // key material is cleared.
        STRING_KEY_A = w.a0(new String(plain, CHARSET)).toString();

        byte[] RAW2 = new byte[]{18, -28, -100, 61, -48, 120, 68, -117, -50, -16, 119, -8, -72, -115, 16, 104, 7, -49, 42, -123, 119, -58, -71, 119, -50, 104, 111, 122, -22, 84, -89, -7};
        KeyMaterial ctx2 = KeyProvider.getKey();
        byte[] iv2 = l.u(0, 16, (byte[])RAW2);

        byte[] ct2 = l.u(16, 32, (byte[])RAW2);
        byte[] plain2 = (new AesCipher(ctx2.keyBytes, (byte[])iv2, null)).decrypt(ct2);
        // STRING_KEY_B comes from o0.a given the second key material, the plaintext and the same
        // charset.
        STRING_KEY_B = o0.a(ctx2, plain2, CHARSET);
    }
}
