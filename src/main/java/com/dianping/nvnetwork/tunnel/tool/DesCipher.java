/*
 * Encrypts and decrypts whole byte arrays with DES, building a new key and cipher on every call;
 * DESKeySpec reads the first 8 key bytes and rejects shorter keys.
 */
package com.dianping.nvnetwork.tunnel.tool;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
    public static byte[] decryptDes(byte[] data, byte[] key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher instance = Cipher.getInstance("DES");
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, secretKey);
        return instance.doFinal(data);
    }

    public static byte[] encryptDes(byte[] data, byte[] key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher instance = Cipher.getInstance("DES");
        // Mode 1 is Cipher.ENCRYPT_MODE; decryptDes needs the same key bytes to recover the data.
        instance.init(1, secretKey);
        return instance.doFinal(data);
    }
}
