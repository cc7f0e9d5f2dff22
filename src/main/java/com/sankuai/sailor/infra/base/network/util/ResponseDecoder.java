package com.sankuai.sailor.infra.base.network.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

/**
 * Turns the bytes of a response body into text and JSON for the interceptors that check it.
 */
public final class ResponseDecoder {

    /**
     * The body as text in charset; a "gzip" Content-Encoding is unpacked first. Null for no bytes
     * or a gzip body that cannot be unpacked (the interceptors then see no JSON).
     */
    public static String decodeBody(byte[] body, Charset charset, String contentEncoding) {
        if (body == null) {
            return null;
        }
        if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.trim())) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        return new String(body, charset);
    }

    public static String decode(byte[] body, Charset charset, String contentEncoding) throws IOException {
        return decodeBody(body, charset, contentEncoding);
    }

    /**
     * Null for empty text or text that is not JSON.
     */
    public static JsonElement parseJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
