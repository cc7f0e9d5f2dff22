/*
 * Produces KEY_PRIMARY and KEY_SECONDARY once, during class initialization, by AES-decrypting two
 * embedded 32-byte arrays with key material from KeyProvider. Each array is passed to l.u with the
 * bounds 0–16 and 16–32 to form the iv and ciphertext.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class KeyStringsPrimary {
    public static final String KEY_PRIMARY;
    public static final String KEY_SECONDARY;

    static {
        byte[] TRANSFORMS = new byte[]{-59, 94, -84, -90, -111, 42, -111, 23, -78, -45, 45, 10, 41, -100, 47, -4, -115, 112, 42, -97, 77, 125, -47, 103, -9, -66, -118, -99, -13, -27, -10, 27};
        KeyMaterial ctx = KeyProvider.getKey();
        byte[] iv = l.u(0, 16, (byte[])TRANSFORMS);
        byte[] ct = l.u(16, 32, (byte[])TRANSFORMS);
        // An exception here aborts class initialization, and any later access to either key fails
        // with ExceptionInInitializerError or NoClassDefFoundError.
        byte[] plain = (new AesCipher(ctx.keyBytes, iv, null)).decrypt(ct);
        ctx.clear();

        Charset charset = c.a;
        // KEY_PRIMARY is the plaintext decoded with charset c.a and passed through w.a0.
        KEY_PRIMARY = w.a0(new String(plain, charset)).toString();

        byte[] GENERATION_CODE = new byte[]{-20, 107, 52, 95, -19, 21, -85, 39, 116, -72, -46, 37, 89, -61, 54, 124, 66, 33, -9, 107, -28, 77, 51, 112, -112, -103, -3, 90, -43, -114, -21, -128};
        KeyMaterial config = KeyProvider.getKey();
        byte[] iv2 = l.u(0, 16, (byte[])GENERATION_CODE);
        byte[] encrypted = l.u(16, 32, (byte[])GENERATION_CODE);
        byte[] secondaryKey = (new AesCipher(config.keyBytes, iv2, null)).decrypt(encrypted);

        // KEY_SECONDARY is produced by o0.a from the second key material, the plaintext and the
        // charset, not by the inline decoding used for KEY_PRIMARY.
        KEY_SECONDARY = o0.a(config, secondaryKey, charset);
    }
}
