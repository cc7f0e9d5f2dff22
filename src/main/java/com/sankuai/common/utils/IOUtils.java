/*
 * Stream helpers built on copy, which moves bytes through an 8192-byte buffer until read returns
 * -1 and returns the count. toByteArray gathers a stream in memory, and readInputStreamFully does
 * the same and then closes the stream.
 */
package com.sankuai.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing quietly
            }
        }
    }

    /**
     * copy closes neither stream; the caller owns both.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static byte[] readInputStreamFully(InputStream in) throws IOException {
        // Closing in finally releases the input even when reading throws; close swallows its own
        // failure.
        try {
            return toByteArray(in);
        } finally {
            close(in);
        }
    }
}
