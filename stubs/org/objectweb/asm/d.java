// Stands in for ASM's byte vector (org.objectweb.asm.ByteVector) under the minified name that the
// app's copy of ASM gave it: a growing array of bytes written big-endian. Only the writes that the
// app's type-reference helper makes: g one byte, k two bytes, e one byte and two bytes, i four bytes.
package org.objectweb.asm;

import java.util.Arrays;

public class d {
    byte[] data = new byte[64];
    int length;

    private void ensure(int more) {
        if (length + more > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + more));
        }
    }

    public d g(int byteValue) {
        ensure(1);
        data[length++] = (byte) byteValue;
        return this;
    }

    public d k(int shortValue) {
        ensure(2);
        data[length++] = (byte) (shortValue >>> 8);
        data[length++] = (byte) shortValue;
        return this;
    }

    public d e(int byteValue, int shortValue) {
        ensure(3);
        data[length++] = (byte) byteValue;
        data[length++] = (byte) (shortValue >>> 8);
        data[length++] = (byte) shortValue;
        return this;
    }

    public d i(int intValue) {
        ensure(4);
        data[length++] = (byte) (intValue >>> 24);
        data[length++] = (byte) (intValue >>> 16);
        data[length++] = (byte) (intValue >>> 8);
        data[length++] = (byte) intValue;
        return this;
    }
}
