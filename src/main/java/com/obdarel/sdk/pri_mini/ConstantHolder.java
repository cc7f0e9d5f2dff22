/*
 * Holds a zero defaultCode; its static block also reads ByteUtils.ZERO and builds a string from
 * hex pairs that it does not keep.
 */
package com.obdarel.sdk.pri_mini;

public final class ConstantHolder {

    public static final int defaultCode;

    static {
        defaultCode = 0;
        int zero = ByteUtils.ZERO;
        byte[] bytes = new byte[3];
        for (int i = 0; i < 3; i++) {
            int offset = i * 2;
            // Parses two hex digits at a time, so six digits give three bytes.
            bytes[i] = Integer.valueOf("414553".substring(offset, offset + 2), 16).byteValue();
        }
        new String(bytes);
    }

}
