/*
 * Builds a byte array in memory; each string is written as a signed LEB128 byte length followed by
 * its UTF-8 bytes.
 */
package com.meituan.android.recce.host.binary;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes binary messages for the host in the form {@link BinReader} reads them.
 */
public final class BinWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Seven bits per byte, low bits first, with the high bit set while more follow; 64 gives 0xC0
     * 0x00, since a lone 0x40 reads back as -64.
     */
    private void putIntSignedLeb128(int value) {
        boolean more = true;
        while (more) {
            int b = value & 0x7f;
            value >>= 7;
            if ((value == 0 && (b & 0x40) == 0) || (value == -1 && (b & 0x40) != 0)) {
                more = false;
            } else {
                b |= 0x80;
            }
            out.write(b);
        }
    }

    public final void putString(String value) {
        // A null string is written as an empty one.
        byte[] bytes = (value != null ? value : "").getBytes(StandardCharsets.UTF_8);
        putIntSignedLeb128(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public final byte[] asBytes() {
        return out.toByteArray();
    }
}
