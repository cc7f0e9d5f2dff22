/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and writes it as 40 lowercase hex
 * characters; on any failure, including a null input, it logs the error and returns an empty
 * string.
 */
package com.dianping.base.push.pushservice.util;

import com.dianping.base.push.pushservice.PushLogger;

import java.security.MessageDigest;

public final class Sha1Hasher {
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String sha1Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes("UTF-8");
            instance.update(bytes, 0, bytes.length);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int i = b;
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example,
                // -1 becomes 255 and gives "f"+"f", while 10 gives "0"+"a".
                if (i < 0) {
                    i += 256;
                }
                String[] strArr = HEX_DIGITS;
                sb.append(strArr[i >> 4] + strArr[i & 15]);
            }
            return sb.toString();
        } catch (Exception e) {
            PushLogger.error(e.toString());
            return "";
        }
    }
}
