/*
 * Immutable response snapshot built through ResponseBuilder: the builder gathers URL, status code,
 * message, headers, body text and an error message, build() freezes them, and newBuilder() reopens
 * a response for edits that produce a new object.
 */
package com.sankuai.globalpay.service.registry.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Service Cashier network response
 */
public final class HttpResponse2 {

    public final String url;
    public final int statusCode;
    public final String message;
    public final List<HttpHeader> headers;
    public final String responseBody;
    public final String errorMessage;

    public HttpResponse2(ResponseBuilder builder) {
        this.url = builder.url;
        this.statusCode = builder.statusCode;
        this.message = builder.message;
        // Headers are copied into a read-only list, so the builder can keep changing without
        // affecting this response.
        this.headers = Collections.unmodifiableList(new ArrayList(builder.headers));
        this.responseBody = builder.responseBody;
        this.errorMessage = builder.errorMessage;
    }

    public final String getBody() {
        return this.responseBody;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final List<HttpHeader> getHeaders() {
        return this.headers;
    }

    public final String getMessage() {
        return this.message;
    }

    public final ResponseBuilder newBuilder() {
        return new ResponseBuilder(this);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class ResponseBuilder {
        public String url;
        /**
         * statusCode stays 0 and the other fields null unless set.
         */
        public int statusCode;
        public String message;
        public final ArrayList<HttpHeader> headers = new ArrayList();
        public String responseBody;
        public String errorMessage;

        public ResponseBuilder() {
        }

        /**
         * Records a duration value as a header named neo_network_duration and, unlike the other
         * setters, returns the builder so calls can be chained, e.g.
         * builder.addDuration("120").build().
         */
        public final ResponseBuilder addDuration(String value) {
            HttpHeader header = new HttpHeader("neo_network_duration", value);
            this.headers.add(header);
            return this;
        }

        public final void setBody(String value) {
            this.responseBody = value;
        }

        public final void setErrorMessage(String value) {
            this.errorMessage = value;
        }

        public final HttpResponse2 build() {
            return new HttpResponse2(this);
        }

        public final void setStatusCode(int value) {
            this.statusCode = value;
        }

        /**
         * Clears existing headers first, which also drops any duration header added earlier, so
         * call addDuration after setHeaders.
         */
        public final void setHeaders(ArrayList<HttpHeader> value) {
            this.headers.clear();
            this.headers.addAll(value);
        }

        public final void setMessage(String value) {
            this.message = value;
        }

        public final void setUrl(String value) {
            this.url = value;
        }

        /**
         * Copies every field and the header entries, so edits through this builder never reach the
         * source response.
         */
        public ResponseBuilder(HttpResponse2 response) {
            this.url = response.url;
            this.statusCode = response.statusCode;
            this.message = response.message;
            this.headers.addAll(response.headers);
            this.responseBody = response.responseBody;
            this.errorMessage = response.errorMessage;
        }
    }
}
