/*
 * An immutable raw response carrying URL, status code, reason, headers and a body of type
 * ErrorBody. The constructor turns every header into an r and never stores a null header list.
 * of() accepts any b: it returns a RawResponse as is, or rebuilds other types through the c
 * builder. Builder copies a response's fields so one can be changed before build() runs the
 * constructor again.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The response of a raw call: status, headers and body as the transport gave them.
 */
public class RawResponse extends c {
    private final String url;
    private final int code;
    private final String reason;
    /**
     * Never null; a null list given to the constructor becomes an empty list.
     */
    private final List<NameValuePair> headers;
    private final ErrorBody body;

    protected RawResponse() {
        // Every field is null or 0 except the headers, which become the empty list.
        this(null, 0, null, null, null);
    }

    public RawResponse(String url, int code, String reason, List<NameValuePair> headers, ErrorBody body) {
        this.url = url;
        this.code = code;
        this.reason = reason;
        // kept as header pairs (r), which the map SDK's starship response reads them as
        this.headers = headers == null ? Collections.<NameValuePair>emptyList() : new ArrayList<NameValuePair>(r.of(headers));
        this.body = body;
    }

    /** The response itself when it is a RawResponse, else a copy. */
    public static RawResponse of(b response) {
        // c.a_2.c() always constructs a RawResponse, so this cast holds. A body that is not
        // already an ErrorBody gets wrapped there.
        return response instanceof RawResponse ? (RawResponse) response : (RawResponse) new c.a_2(response).c();
    }

    public String url() {
        return url;
    }

    public int code() {
        return code;
    }

    public String reason() {
        return reason;
    }

    public List<NameValuePair> headers() {
        return headers;
    }

    public ErrorBody body() {
        return body;
    }

    public static class Builder {
        private String url;
        private int code;
        private String reason;
        private List<NameValuePair> headers;
        private ErrorBody body;

        public Builder() {
        }

        public Builder(RawResponse response) {
            this.url = response.url();
            this.code = response.code();
            this.reason = response.reason();
            // Shares the source's list, but build() passes it through the constructor, which
            // copies it into a new list.
            this.headers = response.headers();
            this.body = response.body();
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder headers(List<NameValuePair> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(ErrorBody body) {
            this.body = body;
            return this;
        }

        public RawResponse build() {
            return new RawResponse(url, code, reason, headers, body);
        }
    }
}
