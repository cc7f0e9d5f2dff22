package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The body of a response: its content type, its length and a stream of its bytes, read once.
 */
public abstract class m0 implements Closeable {

    /** The content type, or null. */
    public abstract String d();

    /** The length, or -1 when not known. */
    public abstract long b();

    /** The bytes as a stream. */
    public abstract InputStream p();

    /**
     * The whole body as text in the charset of its content type (UTF-8 when none); closes it. A
     * body that cannot be read gives what was read before the failure.
     */
    public String q() {
        InputStream in = p();
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
                // keep what was read
            }
            x mediaType = x.b(d());
            Charset charset = mediaType != null && mediaType.a() != null ? mediaType.a() : StandardCharsets.UTF_8;
            return new String(out.toByteArray(), charset);
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        InputStream in = p();
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A builder that starts from this body's content type and length. */
    public a_2 k() {
        return new a_2(this);
    }

    /** A body over the given stream. */
    public static m0 f(final long contentLength, final InputStream stream, final String contentType) {
        return new m0() {
            @Override
            public String d() {
                return contentType;
            }

            @Override
            public long b() {
                return contentLength;
            }

            @Override
            public InputStream p() {
                return stream;
            }
        };
    }

    public static final class a_2 {
        private String contentType;
        private long contentLength;
        private InputStream stream;

        public a_2() {
            this.contentLength = -1;
        }

        a_2(m0 body) {
            this.contentType = body.d();
            this.contentLength = body.b();
            this.stream = body.p();
        }

        /** Replaces the content; its length becomes unknown unless the stream tells it. */
        public a_2 b(InputStream stream) {
            this.stream = stream;
            this.contentLength = -1;
            if (stream instanceof java.io.ByteArrayInputStream) {
                this.contentLength = ((java.io.ByteArrayInputStream) stream).available();
            }
            return this;
        }

        public m0 a() {
            return f(contentLength, stream, contentType);
        }
    }
}
