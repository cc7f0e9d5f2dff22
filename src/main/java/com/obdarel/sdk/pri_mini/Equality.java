/*
 * Primitive equality helpers used by the package's equals methods, plus a static block that builds
 * two 256-entry hex lookup tables it does not keep.
 */
package com.obdarel.sdk.pri_mini;

public final class Equality {

    public static boolean longEquals(long a, long b) {
        return a == b;
    }

    public static boolean intEquals(int a, int b) {
        return a == b;
    }

    static {
        byte[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] highBytesTable = new byte[256];
        byte[] lowBytesTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            // Each byte value maps to its high and low hex digit: 0xA7 gives 'A' and '7'.
            highBytesTable[i] = chars[i >>> 4];
            lowBytesTable[i] = chars[i & 0x0F];
        }
    }

}
