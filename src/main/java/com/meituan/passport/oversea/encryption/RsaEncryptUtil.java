/*
 * Encrypts a string with an RSA public key built from an embedded Base64 X.509 blob, using PKCS#1
 * padding, and returns the ciphertext as Base64. encryptIfPossible is the entry point: it guards
 * empty input and turns any failure from RsaEncryptor.encrypt into null, so callers see three
 * outcomes: an empty string, null or ciphertext.
 */
package com.meituan.passport.oversea.encryption;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.sankuai.common.utils.IOUtils;
import com.sankuai.common.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaEncryptUtil {

    /**
     * Returns "" for null or empty input without building the key, and null when encryption throws
     * for any reason, including the IllegalStateException raised when no key could be built.
     */
    public static String encryptIfPossible(String s) {
        String encrypted = "";
        if (s != null && s.length() > 0) {
            try {
                encrypted = RsaEncryptor.encrypt(s);
            } catch (Exception e) {
                encrypted = null;
            }
        }
        return encrypted;
    }

    public static final class RsaEncryptor {
        public static String encrypt(String data) throws Exception {

            byte[] plainText = data.getBytes("UTF-8");

            RSAPublicKey publicKey = null;

            // Failures of the three caught types are reported and leave publicKey null; any other
            // exception, such as a failed cast, propagates to the caller.
            try {
                byte[] buffer = Base64.decode("");
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

            } catch (NoSuchAlgorithmException e) {
                PushMiscUtils.reportPassportThrowable(new Exception("", e));
            } catch (InvalidKeySpecException e) {
                PushMiscUtils.reportPassportThrowable(new Exception("", e));
            } catch (NullPointerException e) {
                PushMiscUtils.reportPassportThrowable(new Exception("公钥数据为空", e));
            }

            if (publicKey == null) {
                throw new IllegalStateException("RSA public key unavailable");
            }

            // Modulus length in whole bytes; a 2048-bit key gives 256, which is also the size of
            // every ciphertext block.
            int key_len = publicKey.getModulus().bitLength() / 8;
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // Encrypt the plain text block by block; PKCS#1 padding takes 11 bytes of each block.
            int plianblocksize = key_len - 11;
            // Ceiling division: a 256-byte key leaves 245 bytes per block, so 500 bytes gives (500
            // + 244) / 245 = 3 blocks of 245, 245 and 10 bytes.
            int phase_count = (plainText.length + plianblocksize - 1) / plianblocksize;
            byte[] raw = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (int i = 0; i < phase_count; i++) {
                // Every block but the last is full; each doFinal call encrypts one block on its
                // own, so the output is phase_count times key_len bytes, 768 for the example
                // above.
                if (plainText.length - i * plianblocksize > plianblocksize) {
                    raw = cipher.doFinal(plainText, i * plianblocksize, plianblocksize);
                } else {
                    raw = cipher.doFinal(plainText, i * plianblocksize, plainText.length - i * plianblocksize);
                }
                bos.write(raw, 0, raw.length);
            }

            byte[] rawTexts = bos.toByteArray();

            IOUtils.close(bos);

            String encrypted = Base64.encodeBytes(rawTexts);
            return encrypted;
        }
    }
}
