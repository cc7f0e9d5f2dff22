/*
 * Builds and serializes a form-encoded request body. Callers add name and value pairs through the
 * nested builder, which copies them into two parallel lists when built. The body turns these into
 * bytes the first time its length or content is asked for, and keeps those bytes for every later
 * call.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A form body: name and value pairs sent as application/x-www-form-urlencoded.
 */
public final class o extends f0 {
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final List<String> names;
    private final List<String> values;
    /**
     * Null until bytes() first runs; from then on contentLength() and writeTo() reuse the same
     * array.
     */
    private byte[] encoded;

    o(List<String> names, List<String> values) {
        // The lists are copied, so fields the builder adds after c() never reach a body already
        // built.
        this.names = Collections.unmodifiableList(new ArrayList<>(names));
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    /** The number of fields. */
    public int c() {
        return names.size();
    }

    /** The name of field {@code index}. */
    public String a(int index) {
        return names.get(index);
    }

    /** The value of field {@code index}. */
    public String b(int index) {
        return values.get(index);
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        // Encodes the whole body just to measure it, so the length always matches what writeTo()
        // writes.
        return bytes().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes());
    }

    /**
     * Joins the pairs as name=value with '&' between them. Names ["a", "b c"] with values ["1",
     * "x&y"] give "a=1&b+c=x%26y", because URLEncoder turns a space into '+' and '&' into %26.
     */
    private byte[] bytes() {
        if (encoded == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(encode(names.get(i))).append('=').append(encode(values.get(i)));
            }
            encoded = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        return encoded;
    }

    private static String encode(String s) {
        try {
            // A null name or value encodes as empty, so the pair ("k", null) becomes "k=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    public static final class a_2 {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        /** Adds a field. */
        public a_2 a(String name, String value) {
            // Names and values are added together, so index i in one list always pairs with index
            // i in the other.
            names.add(name);
            values.add(value);
            return this;
        }

        public o c() {
            return new o(names, values);
        }
    }
}
