/*
 * Holds an ordered, unmodifiable list of name/value pairs, built from a list, a map or a Builder;
 * lookups and removals match names without regard to case. Each Headers copies its input and
 * newBuilder copies back out, so edits to a builder never reach an existing Headers.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The headers of a request or response, in order; names compare without case.
 */
public final class Headers {
    private final List<NameValuePair> pairs;

    private Headers(List<NameValuePair> pairs) {
        // Copied, then wrapped, so later edits to the source list or builder do not show here.
        this.pairs = Collections.unmodifiableList(new ArrayList<>(pairs));
    }

    public static Headers fromList(List<NameValuePair> pairs) {
        // A null list gives empty headers.
        return new Headers(pairs == null ? Collections.<NameValuePair>emptyList() : pairs);
    }

    /** The headers of a map, in its iteration order. */
    public static Headers fromMap(Map<String, String> map) {
        List<NameValuePair> pairs = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
        return new Headers(pairs);
    }

    public List<NameValuePair> list() {
        return pairs;
    }

    /** A new list of the headers. */
    public List<NameValuePair> toList() {
        return new ArrayList<>(pairs);
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        // Scans to the end so the last match wins: with Accept: a and accept: b, get("ACCEPT")
        // returns b.
        String value = null;
        for (NameValuePair pair : pairs) {
            if (pair.getName().equalsIgnoreCase(name)) {
                value = pair.getValue();
            }
        }
        return value;
    }

    public int size() {
        return pairs.size();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.headers.addAll(pairs);
        return builder;
    }

    public static final class Builder {
        final List<NameValuePair> headers = new ArrayList<>();

        public Builder add(String name, String value) {
            if (name == null || value == null) {
                throw new NullPointerException("header name or value == null");
            }
            headers.add(new NameValuePair(name, value));
            return this;
        }

        public Builder set(String name, String value) {
            // The new value goes to the end of the list, not to where the old one stood.
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            Iterator<NameValuePair> it = headers.iterator();
            while (it.hasNext()) {
                // A null name matches nothing, since equalsIgnoreCase(null) is false.
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
            return this;
        }

        /**
         * The live list: edits through it change this builder.
         */
        public List<NameValuePair> getHeaders() {
            return headers;
        }

        public Headers build() {
            return new Headers(headers);
        }
    }
}
