/*
 * One request whose fields are final and set once from a Builder. The Builder holds mutable values
 * with defaults of GET, no body, not streaming and a timeout of -1. build() refuses a missing URL,
 * and newBuilder starts a builder from an existing request so a changed copy can be derived. The
 * paired accessors, such as url and getUrl, return the same field.
 */
package com.sankuai.meituan.retrofit2;

import java.util.List;

/**
 * One HTTP request: URL, method, headers and body.
 */
public final class RetrofitRequest extends e0 {
    private final String url;
    private final String method;
    private final Headers headers;
    private final RequestBody body;
    private final boolean streaming;
    private final String logId;
    private final int timeout;

    RetrofitRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.streaming = builder.streaming;
        this.logId = builder.logId;
        this.timeout = builder.timeout;
    }

    public String url() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String method() {
        return method;
    }

    public String getMethod() {
        return method;
    }

    public List<NameValuePair> headers() {
        return headers.list();
    }

    /**
     * header and getHeader both look the name up in the same built Headers.
     */
    public String header(String name) {
        return headers.get(name);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public RequestBody body() {
        return body;
    }

    public RequestBody getBody() {
        return body;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public String getLogId() {
        return logId;
    }

    public int timeout() {
        return timeout;
    }

    /**
     * The new builder holds the same body object as this request, since the body is assigned by
     * reference.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static final class Builder {
        String url;
        String method = "GET";
        Headers.Builder headers = new Headers.Builder();
        RequestBody body;
        boolean streaming;
        String logId;
        int timeout = -1;

        public Builder() {
        }

        Builder(RetrofitRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers = request.headers.newBuilder();
            this.body = request.body;
            this.streaming = request.streaming;
            this.logId = request.logId;
            this.timeout = request.timeout;
        }

        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        /**
         * Sets the method and body together; get() passes a null body, so switching to GET drops
         * any earlier body.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder get() {
            return method("GET", null);
        }

        public Builder post(RequestBody body) {
            return method("POST", body);
        }

        /**
         * Changes only the body and keeps the current method.
         */
        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.removeAll(name);
            return this;
        }

        /**
         * Replaces the whole header builder, so headers added before this call are dropped.
         */
        public Builder headers(List<NameValuePair> list) {
            headers = Headers.fromList(list).newBuilder();
            return this;
        }

        /**
         * Returns the live builder, so edits to it change what build() produces.
         */
        public Headers.Builder getHeaderBuilder() {
            return headers;
        }

        public Builder streaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        public Builder logId(String logId) {
            this.logId = logId;
            return this;
        }

        /**
         * Stored as given; it stays -1 when never set.
         */
        public Builder timeout(int timeoutMs) {
            this.timeout = timeoutMs;
            return this;
        }

        public RetrofitRequest build() {
            // url(...) already rejects null, so this only trips when url was never called on a new
            // Builder.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new RetrofitRequest(this);
        }
    }
}
