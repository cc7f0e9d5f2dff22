/*
 * Encodes a map as a form body, with toBytes joining URL-encoded key=value pairs by '&' in
 * insertion order and returning UTF-8 bytes.
 */
package com.sankuai.globalpay.service.registry.net;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form-encoded request body.
 */
public final class FormBody implements RequestBody2 {

    public final LinkedHashMap<String, String> params = new LinkedHashMap();

    public FormBody(LinkedHashMap<String, String> params) {
        // Copies the entries, so later changes to the caller's map don't alter this body.
        this.params.putAll(params);
    }

    @Override
    public final byte[] toBytes() throws IOException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) sb.append('&');
            first = false;
            String key = entry.getKey();
            // Null keys or values become empty; e.g. {a:"x y", b:null} encodes as "a=x+y&b=".
            sb.append(URLEncoder.encode(key != null ? key : "", "UTF-8"));
            sb.append('=');
            String value = entry.getValue();
            sb.append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    @Override
    public final String contentType() {
        return "application/x-www-form-urlencoded";
    }
}
