/*
 * Builds two string constants once, at class load, by decrypting a fixed 32-byte array for each
 * with a key from KeyProvider.obtainKey and an AesCipher. The first result is read as UTF-8 and
 * passed through w.a0 before toString. The second goes to o0.a along with its key.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import kotlin.collections.l;
import kotlin.text.Charsets;
import kotlin.text.w;

public final class CryptoConstants {
    public static final String FIRST_CONSTANT;
    public static final String SECOND_CONSTANT;

    static {
        byte[] firstEncryptedData = new byte[]{-117, 14, -45, -72, -108, 71, -33, -42, -126, -37, -102, 96, 95, -95, 87, 119, -3, 48, -55, -106, 22, 17, -93, 47, 116, 38, 104, 108, -12, 28, -122, -16};
        CipherKey key1 = KeyProvider.obtainKey();
        byte[] iv = l.u(0, 16, firstEncryptedData);
        byte[] firstPayload = l.u(16, 32, firstEncryptedData);
        byte[] firstDecrypted = new AesCipher(key1.material, iv, null).decrypt(firstPayload);
        // The first key is cleared right after its single decrypt and is not used again.
        key1.clear();
        FIRST_CONSTANT = w.a0(new String(firstDecrypted, Charsets.UTF_8)).toString();

        byte[] secondEncryptedData = new byte[]{12, -56, -38, 18, 111, 17, 0, 16, 15, 67, -32, 61, 113, 46, 67, -39, 14, -107, 66, 90, -41, -38, 54, -99, 24, -32, -29, -99, -95, -66, -96, 119};
        CipherKey key2 = KeyProvider.obtainKey();
        byte[] secondIv = l.u(0, 16, secondEncryptedData);
        byte[] secondPayload = l.u(16, 32, secondEncryptedData);
        byte[] secondDecrypted = new AesCipher(key2.material, secondIv, null).decrypt(secondPayload);
        // The second key is handed to o0.a together with the decrypted bytes instead of being
        // cleared here.
        SECOND_CONSTANT = o0.a(key2, secondDecrypted, Charsets.UTF_8);
    }
}
