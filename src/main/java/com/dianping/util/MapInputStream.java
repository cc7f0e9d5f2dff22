/*
 * The whole body is built once, in the constructor, in the map's iteration order; later changes to
 * the kept map do not reach the bytes.
 */
package com.dianping.util;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request body read from a map: its entries form-encoded as UTF-8 ("k1=v1&k2=v2"), null
 * values as empty strings.
 */
public class MapInputStream extends ByteArrayInputStream {
    public final Map map;

    public MapInputStream(Map map) {
        super(encode(map));
        this.map = map;
    }

    public static byte[] encode(Map map) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // The '&' goes only between entries, so {a=1} gives "a=1" and an empty map gives
                // no bytes.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            return builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
