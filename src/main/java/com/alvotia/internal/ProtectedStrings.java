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

public final class ProtectedStrings {
    public static final String primaryText;
    public static final String secondaryText;

    // decrypted once when the class loads
    static {
        byte[] encrypted = {127, -57, -83, -47, 68, 18, 73, 39, -52, -80, -125, 122, -100, -33, -51, -4, -10, 103, -10, 62, 118, -102, -92, -22, -11, 110, -21, 127, 60, -79, 45, -59};
        SecretKey cipherKey = KeyProvider.obtainKey();
        // Bytes 0 to 15 form the IV and bytes 16 to 31 the ciphertext.
        byte[] iv = l.u(0, 16, encrypted);
        byte[] cipherText = l.u(16, 32, encrypted);
        byte[] plainBytes = new AesCipher(cipherKey.keyBytes, iv, null).decrypt(cipherText);
        // The key is released as soon as the first decryption is done.
        cipherKey.release();
        Charset charset = c.a;
        primaryText = w.a0(new String(plainBytes, charset)).toString();
        byte[] encrypted2 = {1, -125, 89, 53, 31, -125, -68, -110, -44, 123, 78, -93, -25, 2, 108, 70, -110, -122, 64, 4, -57, -64, -115, 61, 115, 92, 107, 9, -86, -108, -15, 58};
        SecretKey cipherKey2 = KeyProvider.obtainKey();
        byte[] iv2 = l.u(0, 16, encrypted2);
        byte[] cipherText2 = l.u(16, 32, encrypted2);
        // The second string is split and decrypted the same way, but its key is passed to a helper
        // together with the decrypted bytes instead of being released here.
        secondaryText = o0.a(cipherKey2, new AesCipher(cipherKey2.keyBytes, iv2, null).decrypt(cipherText2), charset);
    }
}
