/*
 * Turns a hex string into bytes, two characters per byte. For example "0aff" gives {10, -1},
 * because 0xff wraps to -1 as a byte. A non-hex pair makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.alvotia.internal;

public final class HexCodec {

    public static final byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalStateException("Must have an even length");
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
