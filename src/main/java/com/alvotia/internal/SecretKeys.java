/*
 * Decrypts two constant 32-byte arrays into the static strings primaryKey and secondaryKey the
 * first time the class is loaded. Each array is split at byte 16 and decrypted by AesCipher, using
 * a CipherKey freshly obtained from KeyProvider.obtainKey.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class SecretKeys {
     public static final String primaryKey;
     public static final String secondaryKey;

    static {
         byte[] payload = {-118, 74, 46, -54, 8, 18, 26, 67, -108, 7, -20, 106, -82, -78, -1, 5, 123, -11, 2, 28, -6, 93, 50, -97, 110, -97, -54, 53, 26, -46, 2, -44};
         CipherKey secretKey = KeyProvider.obtainKey();
         // First 16 bytes are the IV, the rest is the ciphertext
         byte[] decrypted = new AesCipher(secretKey.key, l.u(0, 16, payload), null).decrypt(l.u(16, 32, payload));
         // The key is cleared as soon as its single decryption is done.
         secretKey.clear();
         Charset charset = c.a;
         // The decrypted bytes are decoded with c.a and passed through w.a0 before being stored.
         primaryKey = w.a0(new String(decrypted, charset)).toString();
         byte[] payload2 = {-78, 113, -112, -61, -82, 2, -31, 62, -29, -118, -125, -71, 96, -72, -25, -66, 97, -118, -9, -6, 88, 63, -60, -36, 12, -42, 80, -107, 77, 16, 8, -118};
         CipherKey secretKey2 = KeyProvider.obtainKey();
         // The second array uses the same split with a newly obtained key. The key, the decrypted
         // bytes and the charset go to o0.a, which produces secondaryKey.
         secondaryKey = o0.a(secretKey2, new AesCipher(secretKey2.key, l.u(0, 16, payload2), null).decrypt(l.u(16, 32, payload2)), charset);
    }
}
