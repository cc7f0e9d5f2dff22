package com.dianping.archive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One archived object of a mapi body (MapiCipher.parseBody). Its bytes start with 'O' and the
 * big-endian short hash of its model class, which the request's ArchiveDecoder turns into an
 * instance. An array body starts with 'A', a big-endian short count, then each element as a
 * big-endian int length and the element's bytes.
 */
public class DPObject {
    public static final byte OBJECT = 'O';
    public static final byte ARRAY = 'A';

    public final byte[] data;
    public final int offset;
    public final int length;

    public DPObject(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public static DPObject parseObject(int length, byte[] data) {
        if (length < 3 || data[0] != OBJECT) {
            throw new IllegalArgumentException("not an archived object");
        }
        return new DPObject(data, 0, length);
    }

    public static DPObject[] parseArray(int length, byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data, 1, length - 1);
        buf.order(ByteOrder.BIG_ENDIAN);
        DPObject[] array = new DPObject[buf.getShort() & 0xffff];
        for (int i = 0; i < array.length; i++) {
            int size = buf.getInt();
            if (size < 3 || size > buf.remaining() || data[buf.position()] != OBJECT) {
                throw new IllegalArgumentException("bad archived element " + i);
            }
            array[i] = new DPObject(data, buf.position(), size);
            buf.position(buf.position() + size);
        }
        return array;
    }

    /**
     * The hash of the model class this object was archived from.
     */
    public final int getHash() {
        return ((data[offset + 1] & 0xff) << 8) | (data[offset + 2] & 0xff);
    }

    @SuppressWarnings("unchecked")
    public <T> T decode(ArchiveDecoder decoder) {
        return (T) decoder.createInstance(getHash());
    }
}
