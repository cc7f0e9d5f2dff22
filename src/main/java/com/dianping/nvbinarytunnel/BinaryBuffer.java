/*
 * Wraps a ByteBuffer as a PacketBuffer whose getBuffer reads the buffer2 field, so copyFrom can
 * point the same object at another packet's buffer; after the plain constructor, getBuffer returns
 * null until wrap2 or copyFrom sets buffer2.
 */
package com.dianping.nvbinarytunnel;

import com.dianping.nvtunnelkit.kit.PacketBuffer;

import java.nio.ByteBuffer;

public final class BinaryBuffer extends PacketBuffer {
    public ByteBuffer buffer2;

    public static BinaryBuffer wrap2(ByteBuffer byteBuffer) {
        final BinaryBuffer buffer = new BinaryBuffer(byteBuffer);
        // The constructor hands the buffer only to the superclass, and getBuffer reads buffer2, so
        // buffer2 must also be set here.
        buffer.buffer2 = byteBuffer;
        return buffer;
    }

    @Override
    public final void copyFrom(PacketBuffer buffer) {
        buffer2 = buffer.getBuffer();
    }

    public BinaryBuffer(ByteBuffer byteBuffer) {
        super(byteBuffer);
    }

    @Override
    public final ByteBuffer getBuffer() {
        return buffer2;
    }
}
