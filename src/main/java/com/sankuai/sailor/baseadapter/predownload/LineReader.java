package com.sankuai.sailor.baseadapter.predownload;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines and strips a trailing "\r". All access locks on the stream, so close
 * and readLine do not interleave.
 */
public final class LineReader implements Closeable {
    public final FileInputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    /**
     * Constructs a new {@code LineReader} with a buffer of 8192 bytes. The
     * {@code LineReader} constructed will provide a line-by-line view of a
     * {@code FileInputStream}.
     *
     * @param inputStream
     *            the {@code FileInputStream} from which to read characters.
     * @param charset
     *            the {@link java.nio.charset.Charset} that encodes the binary characters.
     */
    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only US-ASCII is accepted. Every byte is then one character, so scanning raw bytes for
        // '\n' cannot split a character.
        if (!charset.equals(IoUtils.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        buffer = new byte[8192];
    }

    /**
     * Returns whether or not this {@code LineReader} contains no more lines.
     *
     * @return {@code true} if this {@code LineReader} contains no more lines,
     *         {@code false} otherwise.
     */
    public final boolean isEof() {
        // end is -1 only while a line spans refills. It becomes true when EOF arrives in the
        // middle of such a line.
        return end == -1;
    }

    /**
     * Closes this {@code LineReader}. This implementation closes the target
     * {@code FileInputStream}.
     *
     * @throws IOException
     *             if an error occurs while closing this reader.
     */
    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // A null buffer marks the reader closed, so a second close is a no-op.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Returns the next line from this {@code LineReader}.
     *
     * @return the last read line from this {@code LineReader}.
     *
     * @throws java.io.IOException
     *             if the {@code LineReader} is already closed or some other
     *             {@code IOException} occurs.
     */
    public final String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if buffer is empty
            if (pos >= end) {
                // End of input with nothing buffered throws EOFException instead of returning
                // null. Callers must catch it to detect the end.
                int count = stream.read(buffer, 0, buffer.length);
                if (count == -1) {
                    // Throw an exception on first call if no data is available.
                    throw new EOFException();
                }
                pos = 0;
                end = count;
            }

            // Search for next line separator sequence
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // A '\r' is stripped here only when it is in the same buffer span. A '\r' left
                    // at the end of a previous fill is stripped in toString below.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Then read new data in the buffer
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public final String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            loop:
            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case another fillBuf throws EOF exception
                end = -1;
                int count = stream.read(buffer, 0, buffer.length);
                if (count == -1) {
                    throw new EOFException();
                }
                pos = 0;
                end = count;
                for (int i = 0; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // pos is 0 after the refill, so this writes the bytes before the newline.
                        // It skips the write when '\n' is the first byte.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }
            return out.toString();
        }
    }
}
