package com.meituan.android.mrn.utils;

import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class RequestBodyUtils {

    /**
     * The body's bytes as UTF-8 text; a request without a body gives "". A failed write is thrown
     * on unchecked.
     */
    public static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            body.writeTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
