package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * A response of the network library: status code, headers, body and error, and where it came from
 * (source: 1 tunnel, 2 cache, 3 http; the tunnel and its type, the address and protocol). A status
 * code of 2xx counts as success unless the builder says otherwise; negative codes are the
 * library's own failures (-150 no tunnel, -170 inner error, -1xx network errors).
 */
public class HttpResponse2 {
    public int protocol;
    public int source;
    public int tunnel;
    public int tunnelType;
    /** 3 on an answer of the HTTP executor, as its source; the host failover counts only these. */
    public int type;
    public String ip;
    public Object error;

    private final int statusCode;
    private final HashMap<String, String> headers;
    private final byte[] result;
    private final Boolean success;
    private final boolean cache;
    private final boolean aborted;
    private final int errorCode;
    private final String from;
    private final String cid;
    private final String scoreInfo;
    private final String waterFull;
    private volatile FullLinkIntervalModel fullLink;

    protected HttpResponse2(Builder builder) {
        this.statusCode = builder.statusCode;
        this.headers = builder.headers;
        this.result = builder.result;
        this.success = builder.success;
        this.cache = builder.cache;
        this.aborted = builder.aborted;
        this.errorCode = builder.errorCode;
        this.from = builder.from;
        this.cid = builder.cid;
        this.scoreInfo = builder.scoreInfo;
        this.waterFull = builder.waterFull;
        this.error = builder.error;
        this.source = builder.source;
        this.tunnel = builder.tunnel;
        this.tunnelType = builder.tunnelType;
        this.type = builder.type;
        this.ip = builder.ip;
        this.protocol = builder.protocol;
    }

    public int statusCode() {
        return statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public byte[] result() {
        return result;
    }

    public Object error() {
        return error;
    }

    public boolean isSuccess() {
        return success != null ? success : statusCode / 100 == 2;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isAborted() {
        return aborted;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFrom() {
        return from;
    }

    public int getTunnel() {
        return tunnel;
    }

    public String getCid() {
        return cid;
    }

    public String getScoreInfo() {
        return scoreInfo;
    }

    public String getWaterFull() {
        return waterFull;
    }

    public void attachFullLink(FullLinkIntervalModel model) {
        fullLink = model;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        int statusCode;
        HashMap<String, String> headers;
        byte[] result;
        Boolean success;
        boolean cache;
        boolean aborted;
        int errorCode;
        String from;
        String cid;
        String scoreInfo;
        String waterFull;
        Object error;
        int source;
        int tunnel;
        int tunnelType;
        int type;
        String ip;
        int protocol;

        public Builder() {
        }

        Builder(HttpResponse2 response) {
            statusCode = response.statusCode;
            headers = response.headers;
            result = response.result;
            success = response.success;
            cache = response.cache;
            aborted = response.aborted;
            errorCode = response.errorCode;
            from = response.from;
            cid = response.cid;
            scoreInfo = response.scoreInfo;
            waterFull = response.waterFull;
            error = response.error;
            source = response.source;
            tunnel = response.tunnel;
            tunnelType = response.tunnelType;
            type = response.type;
            ip = response.ip;
            protocol = response.protocol;
        }

        public Builder statusCode(int code) {
            statusCode = code;
            return this;
        }

        public Builder setStatusCode(int code) {
            return statusCode(code);
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            return headers(headers);
        }

        public Builder result(byte[] body) {
            result = body;
            return this;
        }

        public Builder setBody(byte[] body) {
            return result(body);
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder error(Object error) {
            this.error = error;
            return this;
        }

        public Builder setError(Throwable error) {
            return error(error);
        }

        public Builder errorMessage(String message) {
            return error(message);
        }

        public Builder errorCode(int code) {
            errorCode = code;
            return this;
        }

        public Builder cache(boolean fromCache) {
            cache = fromCache;
            if (fromCache) {
                source = 2;
            }
            return this;
        }

        public Builder aborted(boolean aborted) {
            this.aborted = aborted;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder tunnel(int tunnel) {
            this.tunnel = tunnel;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public HttpResponse2 build() {
            return new HttpResponse2(this);
        }
    }
}
