/*
 * Immutable HTTP request built through RequestBuilder: the builder collects URL, method, headers,
 * body and timeout, build() snapshots them, and newBuilder() copies a request back into a builder
 * so a modified copy can be made without touching the original.
 */
package com.sankuai.globalpay.service.registry.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents an http request
 */
public final class HttpRequest2 {
    public final String url;
    public final String method;
    public final List<HttpHeader> headers;
    public final RequestBody2 body;
    public final int timeoutMs;

    public HttpRequest2(HttpRequest2.RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The header list is copied and wrapped read-only, so later builder edits don't reach a
        // built request.
        this.headers = Collections.unmodifiableList(new ArrayList(builder.headers));
        this.body = builder.body;
        this.timeoutMs = builder.timeoutMs;
    }

    public final RequestBody2 getBody() {
        return this.body;
    }

    /**
     * Returns the value of the first header whose name matches ignoring case, or null if none
     * does; later duplicates are never seen.
     */
    public final String getHeader(String name) {
        Iterator iterator = this.headers.iterator();
        HttpHeader header;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            header = (HttpHeader) iterator.next();
        } while (!name.equalsIgnoreCase(header.getName()));

        return header.getValue();
    }

    public final List<HttpHeader> getHeaders() {
        return this.headers;
    }

    public final String getMethod() {
        return this.method;
    }

    public final HttpRequest2.RequestBuilder newBuilder() {
        return new HttpRequest2.RequestBuilder(this);
    }

    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class RequestBuilder {
        public String url;
        /**
         * Method defaults to GET and timeoutMs to -1 when not set.
         */
        public String method = "GET";
        public final ArrayList<HttpHeader> headers = new ArrayList();
        public RequestBody2 body;
        public int timeoutMs = -1;

        public RequestBuilder() {
        }

        /**
         * Appends without replacing, so the same name can appear more than once; call removeHeader
         * first to replace a value.
         */
        public final void addHeader(String name, String value) {
            HttpHeader header = new HttpHeader(name, value);
            this.headers.add(header);
        }

        public final void setBody(RequestBody2 value) {
            this.body = value;
        }

        public final HttpRequest2 build() {
            return new HttpRequest2(this);
        }

        /**
         * Replaces every current header with the given list's entries.
         */
        public final void setHeaders(ArrayList<HttpHeader> value) {
            this.headers.clear();
            this.headers.addAll(value);
        }

        public final void setMethod(String value) {
            this.method = value;
        }

        /**
         * Removes every header with a matching name, ignoring case, through the iterator so the
         * list isn't modified mid-loop.
         */
        public final void removeHeader(String name) {
            Iterator iterator = this.headers.iterator();

            while (iterator.hasNext()) {
                HttpHeader header = (HttpHeader) iterator.next();
                if (name.equalsIgnoreCase(header.getName())) {
                    iterator.remove();
                }
            }
        }

        public final void setTimeoutMs(int value) {
            this.timeoutMs = value;
        }

        public final void setUrl(String value) {
            this.url = value;
        }

        /**
         * Copies the request's fields; the header list gets its own entries, so adding or removing
         * headers here leaves the source request unchanged.
         */
        public RequestBuilder(HttpRequest2 request) {
            this.url = request.url;
            this.method = request.method;
            this.headers.addAll(request.headers);
            this.body = request.body;
            this.timeoutMs = request.timeoutMs;
        }
    }
}
