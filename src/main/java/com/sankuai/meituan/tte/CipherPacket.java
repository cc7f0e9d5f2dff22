/*
 * Packs a version byte, the magic header, one flag byte, and a length-prefixed key and payload
 * into one big-endian array.
 */
package com.sankuai.meituan.tte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CipherPacket {

    // {版本号} {魔数}{祖符}{业务key的长度}{业务key}{业务value的长度}{业务value}
    public static final byte[] MAGIC_HEADER = {
            75, 77, 83
    };

    public byte version;
    public byte[] key;
    public byte[] payload;
    public int flags;

    public final byte[] toBytes() {
        // Fixed part is 1+3+1+4+4 bytes; a 2-byte key and a 5-byte payload give 20. key and
        // payload must be set before this call.
        final ByteBuffer buffer = ByteBuffer
                .allocate(
                        1 + MAGIC_HEADER.length + 1 + 4 + 4 + key.length + payload.length)
                .order(
                        ByteOrder.BIG_ENDIAN);
        buffer.put(version);
        buffer.put(MAGIC_HEADER);
        // Only the low eight bits of flags are written.
        buffer.put((byte) flags);
        buffer.putInt(key.length);
        buffer.put(key);
        buffer.putInt(payload.length);
        buffer.put(payload);
        return buffer.array();
    }
}
