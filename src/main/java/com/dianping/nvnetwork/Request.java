package com.dianping.nvnetwork;

import android.net.Uri;

import com.dianping.nvnetwork.cache.CacheType;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request of the network library: URL, method, headers, body, timeout and cache type, the
 * route flags the router sets, and the extras interceptors pass along. Requests are changed only
 * through a {@link Builder}; the route flags and headers the router adds are set in place.
 * The short names (N/M url, n/m headers, z builder) are the same members.
 */
public class Request {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String method;
    private final HashMap<String, String> headers;
    private final InputStream input;
    private final int timeout;
    private final CacheType cacheType;
    private final HashMap<String, Object> extras;
    private final HashMap<String, String> params;
    private final HashMap<String, Object> jsonFields;
    private final String requestId;
    private final int id;
    private final String reqKey;
    private final String commandName;
    private final String cacheKey;
    private final String ipUrl;
    private final int mode;
    private final int retryCount;
    private final boolean forceHttp;
    private final boolean skipTunnel;
    private final boolean postFailOver;
    private final boolean quicRequired;
    private volatile boolean useHttp;
    private volatile boolean httpFallback;
    private volatile boolean quicRoute;
    private volatile boolean tunnelRoute;
    private volatile boolean retry;

    protected Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method == null ? (builder.input == null ? "GET" : "POST") : builder.method;
        this.headers = builder.headers == null ? new HashMap<String, String>() : new HashMap<>(builder.headers);
        this.input = builder.input;
        this.timeout = builder.timeout;
        this.cacheType = builder.cacheType == null ? CacheType.DISABLED : builder.cacheType;
        this.extras = builder.extras == null ? new HashMap<String, Object>() : new HashMap<>(builder.extras);
        this.params = builder.params;
        this.jsonFields = builder.jsonFields;
        this.requestId = builder.requestId == null ? UUID.randomUUID().toString() : builder.requestId;
        this.id = builder.id == 0 ? NEXT_ID.getAndIncrement() : builder.id;
        this.reqKey = builder.reqKey;
        this.commandName = builder.commandName;
        this.cacheKey = builder.cacheKey;
        this.ipUrl = builder.ipUrl;
        this.mode = builder.mode;
        this.retryCount = builder.retryCount;
        this.forceHttp = builder.forceHttp;
        this.skipTunnel = builder.skipTunnel;
        this.postFailOver = builder.postFailOver;
        this.quicRequired = builder.quicRequired;
        this.useHttp = builder.useHttp;
        this.httpFallback = builder.httpFallback;
    }

    public String url() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String N() {
        return url;
    }

    public String M() {
        return url;
    }

    /**
     * The URL to connect to: the resolved-address URL when one was set, else the URL.
     */
    public String fullUrl() {
        return ipUrl != null && !ipUrl.isEmpty() ? ipUrl : url;
    }

    public String path() {
        return url == null ? null : Uri.parse(url).getPath();
    }

    public String method() {
        return method;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> n() {
        return headers;
    }

    public HashMap<String, String> m() {
        return headers;
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public void addHeaders(String name, String value) {
        addHeader(name, value);
    }

    public InputStream input() {
        return input;
    }

    public InputStream getInput() {
        return input;
    }

    public InputStream getBodyStream() {
        return input;
    }

    public int getTimeout() {
        return timeout;
    }

    public CacheType cacheType() {
        return cacheType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    /**
     * The key of the cached response, when the request names one.
     */
    public String cacheKey() {
        return cacheKey;
    }

    public HashMap<String, Object> extras() {
        return extras;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, Object> getJsonFields() {
        return jsonFields;
    }

    public String getRequestId() {
        return requestId;
    }

    public String reqId() {
        return requestId;
    }

    public int getId() {
        return id;
    }

    public String getReqKey() {
        return reqKey == null ? requestId : reqKey;
    }

    /**
     * The identity of this request among those in flight.
     */
    public String key() {
        return requestId;
    }

    public String getCommandName() {
        return commandName;
    }

    /**
     * 0 all interceptors, 1 none, 2 all.
     */
    public int getMode() {
        return mode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isForceHttp() {
        return forceHttp;
    }

    public boolean isSkipTunnel() {
        return skipTunnel;
    }

    public boolean isPostFailOver() {
        return postFailOver;
    }

    public boolean isQuicRequired() {
        return quicRequired;
    }

    public boolean isQuic() {
        return quicRoute;
    }

    public void markQuicRoute() {
        quicRoute = true;
    }

    public void markTunnelRoute() {
        tunnelRoute = true;
    }

    public void setUseHttp(boolean use) {
        useHttp = use;
    }

    public void setHttpFallback(boolean fallback) {
        httpFallback = fallback;
    }

    public boolean isRetryEnabled() {
        return retry;
    }

    public void enableRetry() {
        retry = true;
    }

    public String summary() {
        return method + " " + url + " (" + requestId + ")";
    }

    @Override
    public String toString() {
        return summary();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public Builder z() {
        return new Builder(this);
    }

    public static class Builder {
        String url;
        String method;
        HashMap<String, String> headers;
        InputStream input;
        int timeout;
        CacheType cacheType;
        HashMap<String, Object> extras;
        HashMap<String, String> params;
        HashMap<String, Object> jsonFields;
        String requestId;
        int id;
        String reqKey;
        String commandName;
        String cacheKey;
        String ipUrl;
        int mode;
        int retryCount;
        boolean forceHttp;
        boolean skipTunnel;
        boolean postFailOver;
        boolean quicRequired;
        boolean useHttp;
        boolean httpFallback;

        public Builder() {
        }

        Builder(Request request) {
            url = request.url;
            method = request.method;
            headers = new HashMap<>(request.headers);
            input = request.input;
            timeout = request.timeout;
            cacheType = request.cacheType;
            extras = new HashMap<>(request.extras);
            params = request.params;
            jsonFields = request.jsonFields;
            requestId = request.requestId;
            id = request.id;
            reqKey = request.reqKey;
            commandName = request.commandName;
            cacheKey = request.cacheKey;
            ipUrl = request.ipUrl;
            mode = request.mode;
            retryCount = request.retryCount;
            forceHttp = request.forceHttp;
            skipTunnel = request.skipTunnel;
            postFailOver = request.postFailOver;
            quicRequired = request.quicRequired;
            useHttp = request.useHttp;
            httpFallback = request.httpFallback;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder ipUrl(String ipUrl) {
            this.ipUrl = ipUrl;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers == null ? null : new HashMap<>(headers);
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                if (headers == null) {
                    headers = new HashMap<>();
                }
                headers.put(name, value);
            }
            return this;
        }

        public Builder addHeaders(String name, String value) {
            return addHeader(name, value);
        }

        public Builder input(InputStream input) {
            this.input = input;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder cacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder cacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder extras(Map<String, Object> extras) {
            this.extras = extras == null ? null : new HashMap<>(extras);
            return this;
        }

        public Builder params(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder jsonFields(HashMap<String, Object> jsonFields) {
            this.jsonFields = jsonFields;
            return this;
        }

        public Builder reqId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder isPostFailOver(boolean postFailOver) {
            this.postFailOver = postFailOver;
            return this;
        }

        public Builder quicRequired(boolean quicRequired) {
            this.quicRequired = quicRequired;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
