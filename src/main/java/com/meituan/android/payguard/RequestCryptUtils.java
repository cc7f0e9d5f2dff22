package com.meituan.android.payguard;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of a payment request and decrypts the answer. Each request gets a fresh
 * 16-character AES key; every value becomes the Base64 of a 12-byte IV followed by its AES-GCM
 * cipher text. The key, with the request's nonce and time stamp, goes to the server encrypted
 * with the server's RSA public key.
 */
public final class RequestCryptUtils {
    private static final String KEY_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int KEY_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The server's public key (X.509, Base64); not part of this tree. */
    private static final String SERVER_PUBLIC_KEY = "";

    private RequestCryptUtils() {
    }

    /**
     * Returns the encrypted values in their order, then the encrypted key, then the AES key itself
     * (kept by the caller to decrypt the answer).
     */
    public static String[] encrypt(String nonce, String timeStamp, String[] data) throws Exception {
        String aesKey = newKey();
        String[] result = new String[data.length + 2];
        for (int i = 0; i < data.length; i++) {
            result[i] = aes(aesKey, data[i]);
        }
        result[data.length] = rsa(aesKey + "|" + nonce + "|" + timeStamp);
        result[data.length + 1] = aesKey;
        return result;
    }

    /** Decrypts each value with the request's AES key, in order. */
    public static String[] decrypt(String aesKey, String[] data) throws Exception {
        String[] result = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            byte[] in = Base64.decode(data[i], Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                throw new IllegalArgumentException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(aesKey), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            result[i] = new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        }
        return result;
    }

    private static String newKey() {
        StringBuilder sb = new StringBuilder(KEY_LENGTH);
        for (int i = 0; i < KEY_LENGTH; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    private static SecretKeySpec keySpec(String aesKey) {
        return new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
    }

    private static String aes(String aesKey, String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(aesKey), new GCMParameterSpec(TAG_BITS, iv));
        byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String rsa(String text) throws Exception {
        byte[] der = Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP);
        if (der.length == 0) {
            throw new IllegalStateException("server public key unavailable");
        }
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
