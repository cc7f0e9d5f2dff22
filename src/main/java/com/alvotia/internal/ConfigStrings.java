/*
 * Produces two string constants once, at class load, by AES-decrypting two embedded 32-byte arrays
 * with key material from KeyProvider. Each array is passed to l.u with the bounds 0–16 and 16–32,
 * and the two results become the iv and ciphertext given to AesCipher.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class ConfigStrings {
    public static final String VALUE_ONE;
    public static final String VALUE_TWO;

    // === Static initializer ===
    static {
        byte[] GKEY =  new byte[]{25, 95, 45, -46, -17, -37, 9, -8, 28, 117, 86, 29, 75, -9, -81, -31, -74, -110, -48, 108, 8, 118, -29, 34, -48, 98, -114, -115, 43, 76, 94, -44};

        // Decrypt first value
        KeyMaterial ctx = KeyProvider.getKey();
        byte[] iv = l.u(0, 16, (byte[])GKEY);

        byte[] ct = l.u(16, 32, (byte[])GKEY);

        // If decryption throws, the class never finishes initializing, so any later use of
        // VALUE_ONE or VALUE_TWO fails with ExceptionInInitializerError or NoClassDefFoundError.
        byte[] plain = (new AesCipher(ctx.keyBytes, (byte[])iv, null)).decrypt(ct);
        ctx.clear();
        Charset charset = c.a;
        // VALUE_ONE is built after the key material is cleared: the plaintext is decoded with
        // charset c.a and then passed through w.a0.
        VALUE_ONE = w.a0(new String(plain, charset)).toString();

        // Decrypt second value
        byte[] RAW = new byte[]{121, -25, 113, -27, -125, -86, -7, 3, -61, -114, 60, -91, -109, -114, -84, 18, 3, 51, 36, 122, 49, 124, -26, -99, -29, 102, -32, 17, 110, -91, 52, 76};
        KeyMaterial ctx2 = KeyProvider.getKey();
        byte[] iv2 = l.u(0, 16, (byte[])RAW);

        byte[] ct2 = l.u(16, 32, (byte[])RAW);
        byte[] plain2 = (new AesCipher(ctx2.keyBytes, (byte[])iv2, null)).decrypt(ct2);

        // VALUE_TWO is produced by o0.a from the second key material, the plaintext and the same
        // charset, not by the inline decoding used for VALUE_ONE.
        VALUE_TWO = o0.a(ctx2, plain2, charset);
    }
}
