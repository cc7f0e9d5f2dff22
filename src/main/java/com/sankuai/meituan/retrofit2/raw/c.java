/*
 * Base type for raw responses, with a builder that makes them. The builder starts empty or copies
 * any b, then its setters change the URL, code, reason, headers and body. c() always returns a
 * RawResponse and turns the body into an ErrorBody first, so responses built this way always have
 * such a body or none.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.ResponseErrorBody;
import com.sankuai.meituan.retrofit2.m0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A raw response. Every one is a {@link RawResponse}; {@link a_2} builds them.
 */
public abstract class c implements b {

    /**
     * Package-private, so only classes in this package, such as RawResponse, can extend it.
     */
    c() {
    }

    /**
     * Narrows the body's type from m0 to ErrorBody, which works because ErrorBody is a subtype of
     * m0.
     */
    @Override
    public abstract ErrorBody body();

    public static final class a_2 {
        private String url;
        private int code;
        private String reason;
        /**
         * Starts as an empty list, so a() works even when headers were never set.
         */
        private List<NameValuePair> headers = new ArrayList<>();
        private m0 body;

        public a_2() {
        }

        public a_2(b response) {
            this.url = response.url();
            this.code = response.code();
            this.reason = response.reason();
            // A null header list from the source keeps the empty list; otherwise the headers are
            // copied, so later edits leave the source untouched.
            if (response.headers() != null) {
                this.headers = new ArrayList<>(response.headers());
            }
            this.body = response.body();
        }

        /** Sets the URL. */
        public a_2 h(String url) {
            this.url = url;
            return this;
        }

        /** Sets the status code. */
        public a_2 d(int code) {
            this.code = code;
            return this;
        }

        /** Sets the status message. */
        public a_2 f(String reason) {
            this.reason = reason;
            return this;
        }

        /** Replaces all headers. */
        public a_2 e(List<? extends NameValuePair> headers) {
            this.headers = headers == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(headers);
            return this;
        }

        /** Adds a header. */
        public a_2 a(String name, String value) {
            // Appends even when a header of that name exists, so duplicates are kept in order.
            headers.add(new NameValuePair(name, value));
            return this;
        }

        /** Removes every header of the name. */
        public a_2 g(String name) {
            Iterator<NameValuePair> it = headers.iterator();
            while (it.hasNext()) {
                // Case-insensitive: g("content-type") also removes "Content-Type".
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
            return this;
        }

        /** Sets the body. */
        public a_2 b(m0 body) {
            this.body = body;
            return this;
        }

        public c c() {
            // A null body stays null and an ErrorBody passes through; any other m0 is wrapped in a
            // ResponseErrorBody.
            ErrorBody errorBody = body == null || body instanceof ErrorBody ? (ErrorBody) body : new ResponseErrorBody(body);
            return new RawResponse(url, code, reason, headers, errorBody);
        }
    }
}
