/*
 * Holds two string constants that are computed once when the class loads. Each one is decrypted
 * from its own 32-byte table with a fresh key from KeyProvider. The first key is destroyed
 * explicitly after use. The second key, its decrypted bytes and the same charset are handed
 * together to o0.a. Because all of this runs in the static initialiser, a decryption failure
 * leaves the class unusable.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class EncryptedStrings {
    public static final String primaryString;

    public static final String secondaryString;

    // Each constant is stored as 16 leading bytes for the cipher followed by the encrypted text
    static {
        byte[] primaryData = { -69, -5, 62, 11, 75, -16, 108, 22, -97, 62, -23, -16, -11, -8, 1, 108, -4, -13, 127, -116, -78, -63, -21, -61, 65, 97, 107, -68, -124, 59, -12, 82 };
        CipherKey key = KeyProvider.getKey();
        byte[] primaryNonce = l.u(0, 16, primaryData);
        byte[] primaryCipherText = l.u(16, 32, primaryData);
        byte[] primaryPlain = new AesGcmCipher(key.keyBytes, primaryNonce, null).decrypt(primaryCipherText);
        key.destroy();
        Charset charset;
        // The charset is captured inline here so that the secondary string is decoded with the
        // same character set.
        primaryString = w.a0(new String(primaryPlain, charset = c.a)).toString();
        byte[] secondaryData = { -62, -88, 49, -80, 5, 55, -98, -10, -6, -7, -111, -8, -117, -31, -16, 43, -32, -2, 54, -60, -19, 0, -47, -66, 75, -112, 29, -25, 51, 104, -127, 58 };
        CipherKey secondaryKey = KeyProvider.getKey();
        byte[] secondaryNonce = l.u(0, 16, secondaryData);
        byte[] secondaryCipherText = l.u(16, 32, secondaryData);
        secondaryString = o0.a(secondaryKey, new AesGcmCipher(secondaryKey.keyBytes, secondaryNonce, null).decrypt(secondaryCipherText), charset);
    }
}
