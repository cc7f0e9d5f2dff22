/*
 * Loads an RSA private key from PKCS#8 bytes to decrypt PKCS#1-padded data, and generates fresh
 * key pairs handed back as encoded byte arrays.
 */
package com.dianping.nvnetwork.tunnel.tool;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher {

    //从PKCS8编码的字节中加载私钥并解密
    public static byte[] decryptRsa(byte[] encryptText, byte[] key) throws Exception {

        PKCS8EncodedKeySpec pkcs8EncodedKeySpec =
                new PKCS8EncodedKeySpec(key);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the input must be one block no longer than the key's
        // modulus, 128 bytes for the 1024-bit keys made below.
        cipher.init(2, privateKey);
        return cipher.doFinal(encryptText);

    }

    /**
     * Slot 0 holds the private key in PKCS#8 form, usable as decryptRsa's key argument, and slot 1
     * the public key in X.509 form.
     */
    public static Object[] generateKeyPair() throws NoSuchAlgorithmException {
        Object[] keys = new Object[2];

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024,new SecureRandom());
        KeyPair keyPair = keyPairGenerator.generateKeyPair();//密钥对

        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();

        keys[0] = rsaPrivateKey.getEncoded();
        keys[1] = rsaPublicKey.getEncoded();

        return keys;
    }
}
