package com.meituan.android.recce.host.binary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the binary messages the host sends: signed LEB128 integers, little-endian floats, one-byte
 * booleans and strings written as a LEB128 byte length followed by UTF-8 bytes.
 */
public final class BinReader {
    private final ByteBuffer buffer;

    public BinReader(byte[] data) {
        this(ByteBuffer.wrap(data != null ? data : new byte[0]));
    }

    private BinReader(ByteBuffer buffer) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public final int getIntSignedLeb128() {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            b = buffer.get();
            result |= (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 35);
        if (shift < 32 && (b & 0x40) != 0) {
            result |= -1 << shift;
        }
        return result;
    }

    public final boolean getBool() {
        return buffer.get() != 0;
    }

    public final float getFloat() {
        return buffer.getFloat();
    }

    public final String getString() {
        int length = getIntSignedLeb128();
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A list of numbers: its length, then each number as a float. */
    public final double[] getFloatList() {
        int size = getIntSignedLeb128();
        double[] values = new double[size];
        for (int i = 0; i < size; i++) {
            values[i] = getFloat();
        }
        return values;
    }

    public final int position() {
        return buffer.position();
    }

    public final void setPosition(int position) {
        buffer.position(position);
    }

    public final void advance(int count) {
        buffer.position(buffer.position() + count);
    }

    /** A reader over the same bytes with its own position, starting at this reader's position. */
    public final BinReader slice() {
        ByteBuffer copy = buffer.duplicate();
        return new BinReader(copy);
    }
}
