package com.sankuai.meituan.retrofit2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Collects what the parameters of one service method invocation write (path and query values,
 * form fields, parts, headers, a body) and makes the request of it.
 */
public final class RequestBuilder {
    public final String method;
    public final HttpUrl baseUrl;
    public String relativeUrl;
    public final StringBuilder query = new StringBuilder();
    public final RetrofitRequest.Builder requestBuilder = new RetrofitRequest.Builder();
    public final o.a_2 formBuilder;
    public final MultipartBody.Builder multipartBuilder;
    public RequestBody body;
    /** The cache the call belongs to, from a CacheOrigin argument; null without one. */
    public CacheOrigin.Adapter cacheOrigin;

    public RequestBuilder(String method, HttpUrl baseUrl, String relativeUrl, List<NameValuePair> headers, boolean formEncoded, boolean multipart, boolean streaming) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.requestBuilder.headers(headers);
        this.requestBuilder.streaming(streaming);
        this.formBuilder = formEncoded ? new o.a_2() : null;
        this.multipartBuilder = multipart ? new MultipartBody.Builder() : null;
    }

    public void setRelativeUrl(Object relativeUrl) {
        this.relativeUrl = String.valueOf(relativeUrl);
    }

    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    /** Replaces {name} in the relative URL; a value that is not encoded yet is encoded first. */
    public void addPathParam(String name, String value, boolean encoded) {
        if (relativeUrl == null) {
            throw new AssertionError();
        }
        relativeUrl = relativeUrl.replace("{" + name + "}", encoded ? value : encode(value));
    }

    public void addQueryParam(String name, String value, boolean encoded) {
        addEncodedQueryParam(encoded ? name : encode(name), value, encoded);
    }

    public void addEncodedQueryParam(String name, String value, boolean encoded) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(name).append('=').append(encoded ? value : encode(value));
    }

    public void addField(String name, String value) {
        formBuilder.a(name, value);
    }

    public void addPart(Headers headers, RequestBody body) {
        multipartBuilder.addPart(headers, body);
    }

    public void addPart(MultipartBody.Part part) {
        multipartBuilder.addPart(part);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setCacheOrigin(CacheOrigin.Adapter cacheOrigin) {
        this.cacheOrigin = cacheOrigin;
    }

    /** A body given as it is: a RequestBody is sent unchanged, anything else as its text. */
    public void setRawBody(Object body) {
        if (body instanceof RequestBody) {
            this.body = (RequestBody) body;
        } else if (body != null) {
            this.body = f0.c("text/plain; charset=UTF-8", String.valueOf(body).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    public RetrofitRequest build() {
        String url = relativeUrl;
        if (url == null) {
            throw new IllegalArgumentException("Missing either @" + method + " URL or @Url parameter.");
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = baseUrl.toString();
            if (url.startsWith("/")) {
                int hostEnd = base.indexOf('/', base.indexOf("//") + 2);
                url = (hostEnd < 0 ? base : base.substring(0, hostEnd)) + url;
            } else {
                url = base + url;
            }
        }
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? '?' : '&') + query;
        }
        RequestBody requestBody = body;
        if (formBuilder != null) {
            requestBody = formBuilder.c();
        } else if (multipartBuilder != null) {
            requestBody = multipartBuilder.build();
        }
        RetrofitRequest request = requestBuilder.url(url).method(method, requestBody).build();
        // A method's "retrofit-mt-request-timeout" header (milliseconds) is its request's timeout.
        String timeout = request.header("retrofit-mt-request-timeout");
        return timeout == null ? request : request.newBuilder().timeout(Integer.parseInt(timeout.trim())).build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
