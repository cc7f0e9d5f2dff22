package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The body of a response, read once as a stream or as text.
 */
public abstract class ErrorBody extends m0 implements Closeable {

    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream byteStream();

    @Override
    public String d() {
        return contentType();
    }

    @Override
    public long b() {
        return contentLength();
    }

    @Override
    public InputStream p() {
        return byteStream();
    }

    public InputStream source() {
        return byteStream();
    }

    /**
     * The whole body as UTF-8 text; the stream is closed afterwards. A read failure is thrown
     * unchecked, since callers read the text without catching IOException.
     */
    public String string() {
        InputStream in = byteStream();
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            close();
        }
    }

    public String readString() throws IOException {
        return string();
    }

    public String getContent() throws IOException {
        return string();
    }

    @Override
    public void close() {
        InputStream in = byteStream();
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
