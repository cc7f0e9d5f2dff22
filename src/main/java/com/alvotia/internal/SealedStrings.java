/*
 * Decrypts two constant strings once, when the class is first loaded, and keeps them as static
 * fields. Each 32-byte array is split into a 16-byte IV and 16 bytes of ciphertext, which are
 * decrypted with a fresh key from the key provider. Decryption runs only inside the static
 * initializer, so an error there makes the class fail to load.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class SealedStrings {
    public static final String primaryText;
    public static final String secondaryText;

    // decrypted once when the class loads
    static {
        byte[] encrypted = {45, 98, -114, 2, 63, 101, -87, 78, -25, 124, 81, -111, 125, 121, 16, -38, -48, -5, 57, 22, 94, -117, -41, 2, -75, -113, -121, 3, -109, 81, 57, 119};
        SecretKey cipherKey = KeyProvider.obtainKey();
        byte[] iv = l.u(0, 16, encrypted);
        byte[] cipherText = l.u(16, 32, encrypted);
        byte[] plainBytes = new AesCipher(cipherKey.keyBytes, iv, null).decrypt(cipherText);
        // The first key is released as soon as its decryption is done.
        cipherKey.release();
        Charset charset = c.a;
        primaryText = w.a0(new String(plainBytes, charset)).toString();
        byte[] encrypted2 = {-52, -32, 95, 124, 69, 55, 81, 127, 91, -105, -24, 29, -106, 32, -83, 63, -30, -60, -10, 29, -115, -93, -59, -10, -4, 48, -76, -98, 126, -105, -99, -50};
        SecretKey cipherKey2 = KeyProvider.obtainKey();
        byte[] iv2 = l.u(0, 16, encrypted2);
        byte[] cipherText2 = l.u(16, 32, encrypted2);
        // The second key is handed to a helper along with the decrypted bytes instead of being
        // released here.
        secondaryText = o0.a(cipherKey2, new AesCipher(cipherKey2.keyBytes, iv2, null).decrypt(cipherText2), charset);
    }
}
