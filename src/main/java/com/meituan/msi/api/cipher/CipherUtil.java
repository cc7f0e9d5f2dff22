/*
 * Performs the cipher work for CipherApi: AES through javax.crypto with keys and IVs cut or padded
 * to 16 bytes, RSA with an X.509 public key processed block by block, and TTE encryption through
 * cached TTE instances. Each public entry point wraps its worker in a catch of Throwable and
 * passes code 20002 and the message to the o callback. The workers pass their text result to its d
 * method. Encrypted output is Base64 text and decrypted output is read as UTF-8.
 */
package com.meituan.msi.api.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.bindingx.core.internal.o;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.util.EnvUtils;
import com.sankuai.meituan.tte.TTE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {

    /**
     * Keyed by suite, environment and business name, so each combination builds its TTE instance
     * once and later calls reuse it; the concurrent map allows calls from several threads.
     */
    public static final ConcurrentHashMap<String, TTE> tteCache = new ConcurrentHashMap<>();

    /**
     * Uses the string's UTF-8 bytes directly: the first 16 bytes are kept and shorter input is
     * padded with zero bytes, so "abc" yields 'a', 'b', 'c' followed by 13 zeros, a 128-bit AES
     * key. A null input lands in the catch, is logged and returns null.
     */
    public static byte[] toAesKeyBytes(String hexKey) {
        try {
            byte[] iv = hexKey.getBytes(StandardCharsets.UTF_8);
            byte[] keyByteArray = new byte[16];
            int len = iv.length; // 取iv的字节长度
            if (len > keyByteArray.length) {
                len = keyByteArray.length; // 取 iv的前16位有效值
            }
            System.arraycopy(iv, 0, keyByteArray, 0, len);
            return keyByteArray;
        } catch (Exception e) {
            MsiLogger.error("create Secret key error");
            return null;
        }
    }

    public static void rsaDecrypt(String str, String key, o callback) {
        try {
            // The ciphertext arrives as Base64 without line wraps and is decoded before the RSA
            // work.
            rsaCrypt(Cipher.DECRYPT_MODE, callback, key, Base64.decode(str, Base64.NO_WRAP));
        } catch (Throwable throwable) {
            callback.c(500, throwable.getMessage(), ApiErrors.of(20002));
        }
    }

    public static void aesDecrypt(
            String str,
            String key,
            String iv,
            String transformation,
            o callback) {
        try {
            aesCrypt(
                    Base64.decode(str, Base64.NO_WRAP),
                    key,
                    iv,
                    transformation,
                    Cipher.DECRYPT_MODE,
                    callback);
        } catch (Throwable throwable) {
            callback.c(500, throwable.getMessage(), ApiErrors.of(20002));
        }
    }

    public static void aesEncrypt(
            byte[] bytes,
            String key,
            String iv,
            String transformation,
            o callback) {
        try {
            aesCrypt(bytes, key, iv, transformation, Cipher.ENCRYPT_MODE, callback);
        } catch (Throwable e) {
            callback.c(500, e.getMessage(), ApiErrors.of(20002));
        }
    }

    public static void rsaEncrypt(byte[] bytes, String key, o callback) {
        try {
            rsaCrypt(Cipher.ENCRYPT_MODE, callback, key, bytes);
        } catch (Throwable throwable) {
            callback.c(500, throwable.getMessage(), ApiErrors.of(20002));
        }
    }

    public static void encryptWithTte(
            int encryptType, o callback, String biz, byte[] data) {
        try {
            tteEncrypt(encryptType, callback, biz, data);
        } catch (Throwable throwable) {
            callback.c(500, throwable.getMessage(), ApiErrors.of(20002));
        }
    }

    public static void aesCrypt(
            byte[] bytes, String key, String iv, String transformation, int mode, o callback)
            throws Exception {
        byte[] aesKeys = CipherUtil.toAesKeyBytes(key);
        Cipher cipher = Cipher.getInstance(transformation);
        // Only the exact string "AES/ECB/PKCS5Padding" counts as ECB and is set up without an IV;
        // every other transformation gets an IV built from iv by the same 16-byte rule as the key.
        boolean isECB = TextUtils.equals(transformation, "AES/ECB/PKCS5Padding");
        if (isECB) {
            cipher.init(mode, new SecretKeySpec(aesKeys, "AES"));
        } else {
            byte[] ivBytes = toAesKeyBytes(iv);
            cipher.init(mode, new SecretKeySpec(aesKeys, "AES"), new IvParameterSpec(ivBytes));
        }
        byte[] result = cipher.doFinal(bytes);
        // Encryption results are Base64-encoded before being turned into text, while decryption
        // results are read straight as UTF-8 plaintext.
        byte[] resultBase64Byte =
                mode == Cipher.ENCRYPT_MODE ? Base64.encode(result, Base64.NO_WRAP) : result;
        callback.d(new String(resultBase64Byte, StandardCharsets.UTF_8));
    }

    public static void rsaCrypt(int mode, o callback, String key, byte[] data)
            throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        int keyLength = publicKey.getModulus().bitLength();
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(mode, publicKey);
        // The block size follows the modulus: a 2048-bit key gives 256-byte decrypt blocks and
        // 245-byte encrypt blocks, the 11 bytes being PKCS#1 v1.5 padding overhead.
        int maxBlock =
                mode == Cipher.DECRYPT_MODE ? keyLength / 8 : keyLength / 8 - 11;
        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff;
        int i = 0;
        // process the data block by block, each block at most maxBlock bytes
        while (data.length > offSet) {
            if (data.length - offSet > maxBlock) {
                buff = cipher.doFinal(data, offSet, maxBlock);
            } else {
                buff = cipher.doFinal(data, offSet, data.length - offSet);
            }
            out.write(buff, 0, buff.length);
            i++;
            offSet = i * maxBlock;
        }
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException ignore) {
        }
        if (mode == Cipher.ENCRYPT_MODE) {
            callback.d(Base64.encodeToString(result, Base64.NO_WRAP));
        } else {
            callback.d(new String(result, StandardCharsets.UTF_8));
        }
    }

    public static void tteEncrypt(
            int encryptType, o callback, String biz, byte[] data) throws Exception {
        // Inputs above 2097152 bytes (2 MiB) are refused with 20015 before any TTE instance is
        // looked up or created.
        if (data.length > 2097152) {
            callback.c(400, "TTE加密数据超过2M限制", ApiErrors.of(20015));
            return;
        }
        TTE.CipherSuite cipherSuite;
        if (encryptType == 3) {
            cipherSuite = TTE.CipherSuite.FIPS;
        } else if (encryptType == 4) {
            cipherSuite = TTE.CipherSuite.SM;
        } else {
            callback.c(400, "TTE当前不支持这种加密类型: ", ApiErrors.of(29999));
            return;
        }

        TTE.Env environment;
        // Only an environment reported as "prod", in any letter case, selects PROD; anything else,
        // including null, uses TEST.
        if ("prod".equalsIgnoreCase(EnvUtils.getEnv())) {
            environment = TTE.Env.PROD;
        } else {
            environment = TTE.Env.TEST;
        }

        String securityConfigBiz = biz;
        if (TextUtils.isEmpty(biz)) {
            securityConfigBiz = "msi-default";
        }
        // For example, type 3 in prod with no biz gives the key FIPS_PROD_msi-default.
        String key =
                cipherSuite.name() + "_" + environment.name() + "_" + securityConfigBiz;
        TTE tte = tteCache.get(key);

        // On a cache miss, a config is built from the suite, environment and biz, used with the
        // app context to create the instance, and stored for later calls.
        if (tte == null) {
            TTE.Config securityConfig = null;
            TTE.Config.Builder builder = securityConfig.newBuilder();
            builder.setCipherSuite(cipherSuite);
            builder.setEnv(environment);
            builder.setBiz(securityConfigBiz);
            TTE.Config config = builder.build();
            tte = TTE.create(MsiContext.getContext(), config);
            tteCache.put(key, tte);
        }
        // tte.encrypt already returns a String, so it is passed on unchanged, unlike the AES and
        // RSA paths that Base64-encode their bytes.
        String encrypted = tte.encrypt(data);
        callback.d(encrypted);
    }
}
