/*
 * Holds two strings decrypted from embedded byte arrays when the class loads. For each one, a key
 * from KeyProvider and the first 16 bytes set up an AesCipher, which then decrypts the remaining
 * bytes.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class EncryptedTokens {
    public static final String primary;
    public static final String secondary;

    // Both values are decrypted once when the class is loaded
    static {
        byte[] bs = {-74, 101, -24, 124, -124, 53, -118, 121, 124, -35, -18, -90, -98, 110, -28, -10, 106, 39, -73, 38,
                -28, 19, -107, 19, 122, 72, -54, 35, -53, 4, 97, 72};
        // Each value obtains its own key, and this first key is wiped right after its single
        // decryption.
        CipherKey key = KeyProvider.obtainKey();
        byte[] head = l.u(0, 16, bs);
        byte[] body = l.u(16, 32, bs);
        byte[] decrypted = new AesCipher(key.material, head, null).decrypt(body);
        key.wipe();
        Charset charset;
        primary = w.a0(new String(decrypted, charset = c.a)).toString();
        byte[] bs2 = {3, 99, -56, 25, -99, -37, -5, -61, -87, 116, -80, -112, 2, 48, 57, -99, 86, -118, -115, -87, -9,
                28, -92, -97, 100, -49, 81, 9, -103, -84, 122, 66, 111, 71, -104, 37, -52, 79, -113, -70, -110, 74,
                -105, -8, 3, -8, -19, 52};
        CipherKey key2 = KeyProvider.obtainKey();
        byte[] head2 = l.u(0, 16, bs2);
        // This array is 48 bytes long, so the range 16–48 yields 32 bytes to decrypt, compared
        // with 16 bytes for the first value.
        byte[] body2 = l.u(16, 48, bs2);
        // key2 is passed on to o0.a together with the decrypted bytes and charset instead of being
        // wiped directly.
        secondary = o0.a(key2, new AesCipher(key2.material, head2, null).decrypt(body2), charset);
    }
}
