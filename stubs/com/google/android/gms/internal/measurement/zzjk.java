// Stands in for Play services measurement's protobuf output stream (minified zzjk): zzw gives the
// number of bytes that an int takes as an unsigned varint (1 to 5).
package com.google.android.gms.internal.measurement;

public final class zzjk {
    private zzjk() {
    }

    public static int zzw(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
