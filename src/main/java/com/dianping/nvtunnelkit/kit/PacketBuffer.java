/*
 * Wraps a ByteBuffer with a released flag; copies share the same buffer object instead of
 * duplicating its bytes.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.core.Copyable;

import java.nio.ByteBuffer;

public class PacketBuffer implements Copyable<PacketBuffer> {
    public boolean released = false;
    public ByteBuffer buffer;

    public PacketBuffer(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public static PacketBuffer wrap(ByteBuffer byteBuffer) {
        return new PacketBuffer(byteBuffer);
    }

    @Override
    public void copyFrom(PacketBuffer packetBuffer) {
        this.buffer = packetBuffer.buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * Reports the whole backing array length, not limit or remaining: a 1024-byte array with
     * position 10 and limit 20 gives 1024; a null buffer gives 0, and a buffer without an
     * accessible array makes array() throw.
     */
    public final int getSize() {
        if (buffer == null) {
            return 0;
        } else {
            return buffer.array().length;
        }
    }

}
