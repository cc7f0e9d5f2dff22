package com.sankuai.xm.base.proto.protobase;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A packet of the IM's binary protocol: its uri (the packet's type) and the fields that a
 * subclass pushes in order in marshall and pops in the same order in unmarshall. Numbers are
 * little endian; a string (UTF-8) or byte array is written after its length, an array after its
 * count. The packed form is the packet's length, its uri and its fields.
 */
public class ProtoPacket {
    /** The device the packet comes from or goes to, for packets that carry it. */
    public String deviceId;
    private int uri;
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in = ByteBuffer.allocate(0);

    public int getUri() {
        return uri;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    /**
     * The packet with the fields pushed since the last marshall.
     */
    public byte[] marshall() {
        byte[] fields = out.toByteArray();
        out = new ByteArrayOutputStream();
        ByteBuffer packet = ByteBuffer.allocate(8 + fields.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putInt(8 + fields.length).putInt(uri).put(fields);
        return packet.array();
    }

    /**
     * Reads the packet's length and uri; the subclass then pops its fields.
     */
    public void unmarshall(byte[] data) {
        in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        in.getInt();
        uri = in.getInt();
    }

    protected void pushByte(int value) {
        out.write(value);
    }

    protected void pushShort(short value) {
        write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array());
    }

    protected void pushInt(int value) {
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
    }

    protected void pushLong(long value) {
        write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
    }

    protected void pushInt64(long value) {
        pushLong(value);
    }

    protected void pushBytes(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        pushInt(bytes.length);
        write(bytes);
    }

    protected void pushString(String value) {
        pushBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    protected void pushInt64Array(long[] values) {
        long[] array = values == null ? new long[0] : values;
        pushInt(array.length);
        for (long value : array) {
            pushLong(value);
        }
    }

    protected void pushBytesArray(byte[][] values) {
        byte[][] array = values == null ? new byte[0][] : values;
        pushInt(array.length);
        for (byte[] value : array) {
            pushBytes(value);
        }
    }

    protected byte popByte() {
        return in.get();
    }

    protected short popShort() {
        return in.getShort();
    }

    protected int popInt() {
        return in.getInt();
    }

    protected long popLong() {
        return in.getLong();
    }

    protected long popInt64() {
        return popLong();
    }

    protected byte[] popBytes() {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }

    protected String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    protected long[] popInt64Array() {
        long[] array = new long[in.getInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = popLong();
        }
        return array;
    }

    protected byte[][] popBytesArray() {
        byte[][] array = new byte[in.getInt()][];
        for (int i = 0; i < array.length; i++) {
            array[i] = popBytes();
        }
        return array;
    }

    private void write(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
