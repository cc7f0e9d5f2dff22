/*
 * Reads a whole input stream as UTF-8 text, using one exact-size read when the stream reports a
 * small available count and a chunked reader otherwise.
 */
package com.sankuai.sailor.baseadapter.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {
    public static String readStreamAsString(InputStream in) throws IOException {
        BufferedReader r = null;
        try {
            int available = in.available();
            // For 1 to 65535 available bytes, exactly that count is read with readFully, which
            // throws EOFException if fewer arrive. Closing the DataInputStream also closes the
            // caller's stream.
            if (available > 0 && available < 0x10000) {
                try (DataInputStream din = new DataInputStream(in)) {
                  byte[] buf = new byte[available];
                  din.readFully(buf);
                  return new String(buf, 0, available, "UTF-8");
                }
            }
            // Otherwise, text is decoded in 64K-char chunks until read returns -1; the finally
            // block closes the reader, and with it the stream, ignoring any close error.
            r = new BufferedReader(new InputStreamReader(in, "UTF-8"), 0x10000);
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                char[] buf = new char[0x10000];
                int s = r.read(buf);
                if (s == -1) {
                    break;
                }
                sb.append(buf, 0, s);
            }
            return sb.toString();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
