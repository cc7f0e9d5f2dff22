package com.sankuai.meituan.retrofit2;

import java.util.List;

/**
 * A request as interceptors see it. Every request is a {@link RetrofitRequest}; this type gives
 * its short accessors.
 */
public abstract class e0 {

    e0() {
    }

    public abstract String url();

    public abstract String method();

    public abstract List<NameValuePair> headers();

    public abstract String header(String name);

    public abstract RequestBody body();

    /** The timeout in milliseconds, or -1 when the call factory's own applies. */
    public abstract int timeout();

    public abstract RetrofitRequest.Builder newBuilder();

    /** The URL. */
    public String l() {
        return url();
    }

    /** The HTTP method. */
    public String h() {
        return method();
    }

    /** The headers, in order. */
    public List<r> d() {
        return r.of(headers());
    }

    /** The last value of the named header, or null. */
    public String c(String name) {
        return header(name);
    }

    /** The body, or null. */
    public f0 a() {
        final RequestBody body = body();
        if (body == null || body instanceof f0) {
            return (f0) body;
        }
        return new f0() {
            @Override
            public String contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public void writeTo(java.io.OutputStream out) throws java.io.IOException {
                body.writeTo(out);
            }
        };
    }

    /** A builder that starts from this request. */
    public a_2 i() {
        return new a_2(newBuilder());
    }

    public static final class a_2 {
        private final RetrofitRequest.Builder builder;

        public a_2() {
            this(new RetrofitRequest.Builder());
        }

        a_2(RetrofitRequest.Builder builder) {
            this.builder = builder;
        }

        /** Sets the URL. */
        public a_2 j(String url) {
            builder.url(url);
            return this;
        }

        /** Sets the HTTP method. */
        public a_2 f(String method) {
            builder.method = method;
            return this;
        }

        /** Sets the body. */
        public a_2 b(RequestBody body) {
            builder.body(body);
            return this;
        }

        /** Replaces all headers. */
        public a_2 e(List<? extends NameValuePair> headers) {
            builder.headers(new java.util.ArrayList<NameValuePair>(headers));
            return this;
        }

        /** Adds a header. */
        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** Sets a header, replacing any of the same name. */
        public a_2 d(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** Removes every header of the name. */
        public a_2 g(String name) {
            builder.removeHeader(name);
            return this;
        }

        /** Sets the timeout in milliseconds. */
        public a_2 i(int timeoutMs) {
            builder.timeout(timeoutMs);
            return this;
        }

        public e0 c() {
            return builder.build();
        }
    }
}
