/*
 * Builds a URL-encoded query string from a map of parameters and supplies it as a byte stream in
 * the chosen charset, which is ISO-8859-1 unless one is given. Keys are written as they are and
 * only values are encoded. Pairs follow HashMap iteration order, not insertion order.
 */
package com.dianping.nvnetwork.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

final public class QueryParams extends DelegatingInputStream {
    public final HashMap<String, String> params;
    public final String charset;

    public QueryParams(String... args) {
        // Arguments come as key, value pairs. An odd trailing key has no value and is dropped, so
        // a, 1, b yields only a=1.
        int size = args.length / 2;
        params = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            params.put(args[2 * i], args[2 * i + 1]);
        }
        charset = "ISO-8859-1";
    }

    public QueryParams(HashMap<String, String> params) {
        this("ISO-8859-1", params);
    }

    public QueryParams(String charset, HashMap<String, String> params) {
        // Keeps the caller's map rather than a copy, so later changes to it show in the query.
        this.params = params;
        this.charset = charset;
    }

    @Override
    public final ByteArrayInputStream createStream() throws IOException {
        try {
            return new ByteArrayInputStream(buildQuery().getBytes(charset));
        } catch (UnsupportedCharsetException e) {
            // Rethrown as an IOException so stream callers get the exception type this method
            // declares.
            throw new IOException(e.getMessage());
        }
    }

    public final String buildQuery() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey());
            sb.append('=');
            if (e.getValue() != null) {
                // Example: q mapped to a b gives q=a+b, and a null value leaves key= with nothing
                // after it.
                sb.append(URLEncoder.encode(e.getValue(), charset));
            }
        }

        return sb.toString();
    }

    @Override
    public final String toString() {
        try {
            return buildQuery();
        } catch (Exception e) {
            // An unsupported charset gives an empty string instead of an exception.
            return "";
        }
    }
}
