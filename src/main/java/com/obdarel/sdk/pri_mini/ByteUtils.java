/*
 * Byte-array helpers: a conversion to String in the platform charset and an uppercase hex encoder
 * that writes two characters per byte.
 */
package com.obdarel.sdk.pri_mini;

import java.security.SecureRandom;
import java.util.Locale;

public final class ByteUtils {

    public static final int ZERO;

    static {
        ZERO = 0;
        new SecureRandom();
    }

    /**
     * Decodes with the platform default charset.
     */
    public static String toUtf8String(byte[] value) {
        return new String(value);
    }

    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length);
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 maps each byte to 0..255. Byte 0x0A gives "a", which is padded with
            // ZERO and uppercased to "0A". Byte -1 gives "FF".
            String hex = Integer.toHexString(data[i] & 255);
            if (hex.length() < 2) {
                sb.append(ZERO);
            }
            sb.append(hex.toUpperCase(Locale.getDefault()));
        }
        return sb.toString();
    }

}
